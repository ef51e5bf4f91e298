/*
 * Geometry helpers for Region shapes: finding a point that lies inside a region, and summing a
 * region's area, both through Region's own contains and rectangle iterator.
 */
package com.draletro.number.paint.free.view.svg;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.RegionIterator;

public class SVGUtils {

    private static final String TAG = "SVGUtils";

    /**
     * 通过一个region区域, 计算出这个region中包含的点
     */
    public static Point findInnerPointWithRegion(Region region) {
        // 1. 包围盒中心点
        Rect bounds = region.getBounds();
        int centerX = bounds.centerX();
        int centerY = bounds.centerY();
        // The center of the bounds is tried first. A ring-shaped region, for example, leaves the
        // center outside.
        if (region.contains(centerX, centerY)) {
            return new Point(centerX, centerY);
        }

        // 2. 从中心阔圈查找方向
        int distence = 1;
        // At each distance the probes go left, up, right and then down from the center. The first
        // probe inside fixes the direction.
        int xDirect = 0;
        int yDirect = 0;
        // The search reaches as far as the region's larger side.
        int maxDistence = Math.max(bounds.width(), bounds.height());
        while (distence < maxDistence) {
            xDirect = -1; yDirect = 0;
            if (isContain(distence, centerX, centerY, -1, 0, region)) {
                break;
            }

            xDirect = 0; yDirect = -1;
            if (isContain(distence, centerX, centerY, 0, -1, region)) {
                break;
            }

            xDirect = 1; yDirect = 0;
            if (isContain(distence, centerX, centerY, 1, 0, region)) {
                break;
            }

            xDirect = 0; yDirect = 1;
            if (isContain(distence, centerX, centerY, 0, 1, region)) {
                break;
            }

            // No direction hit at this distance, so none is kept when the search ends here.
            xDirect = 0; yDirect = 0;
            distence++;
        }

        // An empty region has size 0, so the loop never runs. In that case, or when no probe hits,
        // the center is returned even though it lies outside.
        if (xDirect == 0 && yDirect == 0) {
            return new Point(centerX, centerY);
        }

        // 3. 开始查找, 直到离开region或distence达到最大半径
        int startX = centerX + distence * xDirect;
        int startY = centerY + distence * yDirect;
        // Walks on in the found direction until a probe leaves the region or the limit is reached.
        // The end is the first point outside, or the limit.
        while (distence < maxDistence) {
            if (!isContain(distence, centerX, centerY, xDirect, yDirect, region)) {
                break;
            }
            distence++;
        }
        int endX = centerX + distence * xDirect;
        int endY = centerY + distence * yDirect;

        // 4. 通过两端点计算中心点坐标
        int pointX = (startX + endX) / 2;
        int pointY = (startY + endY) / 2;
        return new Point(pointX, pointY);
    }

    private static boolean isContain(int distence, int centerX, int centerY, int xDirect, int yDirect, Region region) {
        return region.contains(centerX + (xDirect * distence), centerY + (yDirect * distence));
    }

    /**
     * region面积计算
     * @param region region
     * @return return region area
     */
    public static float calculateArea(Region region) {
        // Region's iterator yields non-overlapping rectangles, so their summed areas give the
        // total, and an empty region gives 0. Each product is computed as an int before it is
        // added to the float.
        RegionIterator iterator = new RegionIterator(region);
        Rect r = new Rect();
        float result = 0;
        while (iterator.next(r)) {
            result += (r.width() * r.height());
        }
        return result;
    }

}
