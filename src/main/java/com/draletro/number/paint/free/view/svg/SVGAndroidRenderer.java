package com.draletro.number.paint.free.view.svg;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Draws an {@link SVG} onto a canvas: painted paths in their colour, unpainted paintable paths
 * white (or with {@link #hitShader} while their hit flag is on), the other paths as the file
 * fills them.
 */
public class SVGAndroidRenderer {

    /** Light chequer that marks the unpainted regions of the selected colour. */
    public static final Shader hitShader = createHitShader();

    private final Canvas canvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    SVGAndroidRenderer(Canvas canvas) {
        this.canvas = canvas;
    }

    private static Shader createHitShader() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFE6E6E6);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(0xFFBDBDBD);
        canvas.drawRect(0, 0, 4, 4, paint);
        canvas.drawRect(4, 4, 8, 8, paint);
        return new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

    void renderDocument(SVG svg, Matrix rootTransform) {
        canvas.save();
        canvas.concat(rootTransform);
        for (SVG.Path path : svg.getPaths()) {
            SVG.PaintStyle style = path.getPaintStyle();
            paint.setShader(null);
            if (style == null) {
                if (path.fill == null) {
                    continue;
                }
                paint.setColor(path.fill);
            } else if (style.getColor() != null) {
                paint.setColor(style.getColor());
            } else {
                paint.setColor(Color.WHITE);
                if (style.isShowHitColor()) {
                    paint.setShader(hitShader);
                }
            }
            canvas.drawPath(path.getPath(), paint);
        }
        canvas.restore();
    }
}
