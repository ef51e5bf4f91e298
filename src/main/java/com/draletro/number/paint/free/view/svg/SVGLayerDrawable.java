/*
 * Draws a color-by-number SVG as two layers: a base image and number labels over its unpainted
 * paths. The base is a vector Picture at zoom 5 or more and an RGB_565 bitmap copy below that, and
 * setScale swaps them while keeping the labels in step. createNumberData sizes each label from its
 * path's box and sorts it into one of 24 zoom levels, so small labels appear only once the zoom
 * reaches their level. Depending on drawNumberType, labels are baked into the bitmap, recorded per
 * level into Pictures, or recorded into one Picture. updateImage and updateHitColor repaint paths
 * in both base layers and refresh the affected labels, which needs the level data that the
 * constructor and setDrawNumberType build first.
 */
package com.draletro.number.paint.free.view.svg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.draletro.number.paint.free.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SVGLayerDrawable extends Drawable {
    private SVG svg;
    /**
     * Vector recording of the whole SVG. Its width and height set the bounds of every drawable and
     * every number recording here, and updateImage and updateHitColor re-record this same object
     * through pictureDrawable.
     */
    private Picture picture;
    private PictureDrawable pictureDrawable;
    /**
     * Raster base used below zoom 5. Painted colors and the labels of levels 1 to 4 are drawn
     * straight into its bitmap.
     */
    private BitmapDrawable bitmapDrawable;
    private Picture numberPicture;
    private PictureDrawable numberPictureDrawable;
    /**
     * Either pictureDrawable or bitmapDrawable. draw always paints it first, under the labels.
     */
    private Drawable currentDrawable;
    // 画数字类型, 0 只画在一张picture上  1 画在bitmap上, 一张picture  2 画在一个picture列表上  3 画在bitmap上, 一个picture列表上
    private int drawNumberType = DRAW_NUMBER_TYPE_SOME_NUMBER_PICTURE_WITH_BITMAP;
    /**
     * Per-level label recordings, indexed by level - 1. Entries for levels that no path falls into
     * stay null.
     */
    private Picture[] numberPictures;
    private PictureDrawable[] numberPictureDrawables;
    private Matrix matrix = new Matrix();
    /**
     * The nine entries of matrix. Only MSCALE_X is read, to turn screen pixel sizes into SVG
     * units.
     */
    private float[] values = new float[9];
    private float scaleValue = 1f;
    /**
     * Field initializers run in order, so this reads scaleValue as 1 and starts at 1.
     */
    private int scaleValueWithInt = getScaleValueWithInt();
    /**
     * Label limits in screen pixels. Multiplied by 3 and divided by MSCALE_X, they become SVG
     * units.
     */
    private static final int MAX_TEXT_PX = Utils.pxFromDp(20);
    private static final int MIN_TEXT_PX = Utils.pxFromDp(8);
    private static final float SQRT_2 = (float)Math.sqrt(2);
    private float maxTextSize;
    private float minTextSize;
    /**
     * Shared by every drawing method. Each method sets color and alignment itself, and any method
     * that sets a shader clears it again, so later text draws in plain color.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 缩放级别对应所有的view map
    private List<SVG.Path>[] svgPathLists;
    // view map 对应 小数字
    private Map<SVG.Path, Integer> svgPathToScaleMap;
    // view map 对应 颜色索引
    private Map<SVG.Path, Integer> svgPathToColorMap;
    /**
     * Values for drawNumberType. The constructor, draw, setScale, updateImage and
     * setDrawNumberType each branch on them.
     */
    public static final int DRAW_NUMBER_TYPE_ONE_NUMBER_PICTURE = 0;
    public static final int DRAW_NUMBER_TYPE_ONE_NUMBER_PICTURE_WITH_BITMAP = 1;
    public static final int DRAW_NUMBER_TYPE_SOME_NUMBER_PICTURE = 2;
    public static final int DRAW_NUMBER_TYPE_SOME_NUMBER_PICTURE_WITH_BITMAP = 3;

    /**
     * Builds both base layers, then the label data for the current drawNumberType. The default
     * type 3 bakes level 1 into the bitmap and records all level pictures.
     */
    public SVGLayerDrawable(Context context, SVG svg, RenderOptions renderOptions) {
        this.svg = svg;
        picture = svg.renderToPicture(renderOptions, matrix);
        pictureDrawable = new PictureDrawable(picture);
        pictureDrawable.setBounds(0, 0, picture.getWidth(), picture.getHeight());
        int bitmapWidth = picture.getWidth();
        int bitmapHeight = picture.getHeight();
        // Recording again on the same Picture replaces what renderToPicture put in it.
        svg.renderToCanvas(picture.beginRecording(picture.getWidth(), picture.getHeight()));
        picture.endRecording();
        Bitmap svgBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(svgBitmap);
        // RGB_565 has no alpha, so any area the picture leaves clear shows this black.
        canvas.drawColor(Color.BLACK);
        canvas.drawPicture(picture, new Rect(0, 0, bitmapWidth, bitmapHeight));
        bitmapDrawable = new BitmapDrawable(context.getResources(), svgBitmap);
        bitmapDrawable.setBounds(0, 0, picture.getWidth(), picture.getHeight());
        // 开始状态是 在{ 1 - 5 } 范围内
        currentDrawable = bitmapDrawable;
        // Read after matrix has been passed to renderToPicture. The scale found here serves all
        // later text sizing.
        matrix.getValues(values);
        // 最大 对应 MAX_TEXT_PX 像素大小,
        maxTextSize = MAX_TEXT_PX * 3 / values[Matrix.MSCALE_X];
        if (drawNumberType == DRAW_NUMBER_TYPE_ONE_NUMBER_PICTURE) {
            updateNumberPictureDrawable();
        } else if (drawNumberType == DRAW_NUMBER_TYPE_ONE_NUMBER_PICTURE_WITH_BITMAP) {
            updateNumberPictureDrawable();
            createNumberData();
            drawNumberToBitmap(1);
        } else if (drawNumberType == DRAW_NUMBER_TYPE_SOME_NUMBER_PICTURE) {
            createNumberData();
            createNumberPictureDrawables();
        } else if (drawNumberType == DRAW_NUMBER_TYPE_SOME_NUMBER_PICTURE_WITH_BITMAP) {
            createNumberData();
            drawNumberToBitmap(1);
            createNumberPictureDrawables();
        }
    }

    /**
     * Re-records the single label Picture with the label of every unpainted path that is large
     * enough for the current zoom, without using level buckets. The drawable is made once and
     * wraps the same Picture, so later calls change what it shows.
     */
    private void updateNumberPictureDrawable() {
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        if (numberPicture == null) {
            numberPicture = new Picture();
        }
        Canvas canvas = numberPicture.beginRecording(picture.getWidth(), picture.getHeight());
        canvas.setMatrix(matrix);
        // The zoom is truncated and floored at 1 before it divides the minimum size. If
        // MIN_TEXT_PX * 3 / MSCALE_X is 30, zoom 3.6 gives showScale 3 and minTextSize 10, so
        // labels of 10 units or more are drawn.
        int showScale = (int) (scaleValue < 1f ? 1f : scaleValue);
        minTextSize = MIN_TEXT_PX * 3 / (float) showScale / values[Matrix.MSCALE_X];
        SparseArray<List<SVG.Path>> classifiedPaths = svg.getClassifiedPaths();
        SparseIntArray paintColorIndexMap = svg.getPaintColorIndexMap();
        for (int i = 0; i < classifiedPaths.size(); i++) {
            int color = classifiedPaths.keyAt(i);
            List<SVG.Path> paths = svg.getClassifiedPaths().get(color);
            for (SVG.Path path : paths) {
                if (!path.isPaint() && path.getBoxLength() != null && path.getBoxCenterPoint() != null) {
                    // The label is the color's index from paintColorIndexMap, not the color value.
                    String text = String.valueOf(paintColorIndexMap.get(color));
                    float textSize = calculateTextSize(text, path.getBoxLength());
                    // At zoom 24 and above every label is drawn, matching the 24-level cap.
                    if (scaleValue >= 24 || textSize >= minTextSize) {
                        paint.setTextSize(textSize);
                        // Subtracting half of descent plus ascent (ascent is negative) moves the
                        // baseline so the text is centered vertically on the box center. Every
                        // text draw in this class uses the same offset.
                        canvas.drawText(text, path.getBoxCenterPoint().x, path.getBoxCenterPoint().y - (paint.descent() + paint.ascent()) / 2f, paint);
                    }
                }
            }
        }
        numberPicture.endRecording();
        if (numberPictureDrawable == null) {
            numberPictureDrawable = new PictureDrawable(numberPicture);
            numberPictureDrawable.setBounds(0, 0, picture.getWidth(), picture.getHeight());
        }
    }

    /**
     * Rebuilds the level buckets and both path maps from scratch and allocates empty level picture
     * arrays, so earlier per-level recordings are dropped. Paths without a box center are still
     * bucketed, and the drawing methods skip them.
     */
    private void createNumberData() {
        svgPathLists = new List[24];
        svgPathToScaleMap = new HashMap<>();
        svgPathToColorMap = new HashMap<>();
        numberPictures = new Picture[24];
        numberPictureDrawables = new PictureDrawable[24];
        SparseArray<List<SVG.Path>> classifiedPaths = svg.getClassifiedPaths();
        SparseIntArray paintColorIndexMap = svg.getPaintColorIndexMap();
        for (int i = 0; i < classifiedPaths.size(); i++) {
            int color = classifiedPaths.keyAt(i);
            for (SVG.Path path : svg.getClassifiedPaths().get(color)) {
                if (!path.isPaint() && path.getBoxLength() != null) {
                    String text = String.valueOf(paintColorIndexMap.get(color));
                    float textSize = calculateTextSize(text, path.getBoxLength());
                    int scale = calculateScale(textSize);
                    // Buckets are made lazily, so levels that no path falls into stay null, and
                    // every reader checks for that.
                    if (svgPathLists[scale - 1] == null) {
                        svgPathLists[scale - 1] = new ArrayList<>();
                    }
                    svgPathLists[scale - 1].add(path);
                    svgPathToScaleMap.put(path, scale);
                    svgPathToColorMap.put(path, color);
                }
            }
        }
    }


    /**
     * Records every level from 1 to 24. Levels with no bucket return at once and leave null
     * entries, which draw checks.
     */
    private void createNumberPictureDrawables() {
        for (int i = 0; i < svgPathLists.length; i++) {
            updateNumberPictureDrawable(i + 1);
        }
    }

    /**
     * Re-records one level's label picture. A null level means the path was never bucketed,
     * because it was painted or had no box, and then nothing is done. No minimum-size filter
     * applies, because the level itself decides when the picture is shown.
     */
    private void updateNumberPictureDrawable(Integer scale) {
        if (scale == null || svgPathLists[scale - 1] == null) {
            return;
        }
        int index = scale - 1;
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        if (numberPictures[index] == null) {
            numberPictures[index] = new Picture();
        }
        Canvas canvas = numberPictures[index].beginRecording(picture.getWidth(), picture.getHeight());
        canvas.setMatrix(matrix);
        SparseIntArray paintColorIndexMap = svg.getPaintColorIndexMap();
        for (int i = 0; i < svgPathLists[index].size(); i++) {
            SVG.Path path = svgPathLists[index].get(i);
            if (!path.isPaint() && path.getBoxLength() != null && path.getBoxCenterPoint() != null) {
                Integer color = svgPathToColorMap.get(path);
                if (color != null) {
                    String text = String.valueOf(paintColorIndexMap.get(color));
                    float textSize = calculateTextSize(text, path.getBoxLength());
                    paint.setTextSize(textSize);
                    canvas.drawText(text, path.getBoxCenterPoint().x, path.getBoxCenterPoint().y - (paint.descent() + paint.ascent()) / 2f, paint);
                }
            }
        }
        numberPictures[index].endRecording();
        if (numberPictureDrawables[index] == null) {
            numberPictureDrawables[index] = new PictureDrawable(numberPictures[index]);
            numberPictureDrawables[index].setBounds(0, 0, picture.getWidth(), picture.getHeight());
        }
    }

    private int calculateScale(float boxLengthTextSize) {
        // A smaller label gets a higher zoom level. If MIN_TEXT_PX * 3 / values[Matrix.MSCALE_X] is
        // 30, a 10-unit label gets level 3 and a 40-unit label gets ceil(0.75) = 1. A zero size makes
        // the float infinite, so it ends at the cap of 24. Positive sizes stay in 1..24, which the
        // scale - 1 array indexing relies on.
        int result = (int) Math.ceil(MIN_TEXT_PX * 3 / values[Matrix.MSCALE_X] / boxLengthTextSize);
        return result > 24 ? 24 : result;
    }

    /**
     * Fits the label to the box: the box length is divided by the square root of 2, shrunk by 0.8
     * for labels of three or more characters, then capped at maxTextSize. A box length of 28.28
     * gives 20 for "7" and 16 for "123".
     */
    private float calculateTextSize(String text, float boxLength) {
        float textSize = boxLength / SQRT_2 * (text.length() > 2 ? 0.8f : 1.0f);
        return textSize > maxTextSize ? maxTextSize : textSize;
    }

    /**
     * Paints the base layer, then the labels for the current type. For type 3 below zoom 5 nothing
     * more is drawn, because those labels are already in the bitmap.
     */
    @Override
    public void draw(Canvas canvas) {
        currentDrawable.draw(canvas);
        if (drawNumberType == DRAW_NUMBER_TYPE_ONE_NUMBER_PICTURE) {
            numberPictureDrawable.draw(canvas);
        } else if (drawNumberType == DRAW_NUMBER_TYPE_ONE_NUMBER_PICTURE_WITH_BITMAP) {
            // 根据 缩放
            if (scaleValue >= 5f) {
                numberPictureDrawable.draw(canvas);
            }
        } else if (drawNumberType == DRAW_NUMBER_TYPE_SOME_NUMBER_PICTURE) {
            // 根据 缩放
            if (scaleValue <= 1f) {
                // At zoom 1 or below, only level 1 shows.
                if (numberPictureDrawables[0] != null) {
                    numberPictureDrawables[0].draw(canvas);
                }
            } else {
                // Levels 1 through the truncated zoom are drawn, so zoom 3.7 shows levels 1, 2 and
                // 3. The break at 25 keeps i - 1 inside the 24-slot array.
                for (int i = 1; i <= (int) scaleValue; i++) {
                    if (i >= 25) {
                        break;
                    }
                    if (numberPictureDrawables[i - 1] != null) {
                        numberPictureDrawables[i - 1].draw(canvas);
                    }
                }
            }
        } else if (drawNumberType == DRAW_NUMBER_TYPE_SOME_NUMBER_PICTURE_WITH_BITMAP) {
            // 根据 缩放
            if (scaleValue >= 5f) {
                // Same level walk as type 2, but only at zoom 5 or more, when the vector base is
                // shown.
                for (int i = 1; i <= (int) scaleValue; i++) {
                    if (i >= 25) {
                        break;
                    }
                    if (numberPictureDrawables[i - 1] != null) {
                        numberPictureDrawables[i - 1].draw(canvas);
                    }
                }
            }
        }
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        return picture.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return picture.getWidth();
    }

    /**
     * Stores the new zoom and returns true when the caller should redraw. That happens when the
     * base layer swaps at the zoom 5 threshold, or when the whole-number level changes at zoom 1
     * or more. Below zoom 1 the stored level is left alone, so the next change is measured from
     * the last level at or above 1.
     */
    public boolean setScale(float scale) {
        boolean result = false;
        int oldInt = scaleValueWithInt;
        scaleValue = scale;
        if (scaleValue >= 5f) {
            if (currentDrawable != pictureDrawable) {
                currentDrawable = pictureDrawable;
                result = true;
            }
        } else {
            if (currentDrawable != bitmapDrawable) {
                currentDrawable = bitmapDrawable;
                result = true;
            }
        }
        // Going from zoom 2.4 to 4.1 moves the level from 2 to 4, so levels 3 and 4 are drawn onto
        // the bitmap. Going back to 2.4 wipes 4 and then 3.
        if (oldInt != getScaleValueWithInt() && scaleValue >= 1f) {
            result = true;
            if (drawNumberType == DRAW_NUMBER_TYPE_ONE_NUMBER_PICTURE) {
                updateNumberPictureDrawable();
            } else if (drawNumberType == DRAW_NUMBER_TYPE_ONE_NUMBER_PICTURE_WITH_BITMAP) {
                if (scaleValue >= 5f) {
                    updateNumberPictureDrawable();
                } else {
                    // Zooming in draws the numbers of each level passed onto the bitmap. Zooming
                    // out repaints the paths of each level left to erase them. So the bitmap holds
                    // levels 1 up to the current whole level.
                    if (oldInt < getScaleValueWithInt()) {
                        for (int i = oldInt + 1; i <= getScaleValueWithInt(); i++) {
                            drawNumberToBitmap(i);
                        }
                    } else {
                        for (int i = oldInt; i > getScaleValueWithInt(); i--) {
                            wipeNumberFromBitmap(i);
                        }
                    }
                }
            } else if (drawNumberType == DRAW_NUMBER_TYPE_SOME_NUMBER_PICTURE_WITH_BITMAP) {
                // At zoom 5 or more the bitmap is hidden and level pictures are drawn instead, so
                // the bitmap is left as it is.
                if (scaleValue < 5f) {
                    if (oldInt < getScaleValueWithInt()) {
                        for (int i = oldInt + 1; i <= getScaleValueWithInt(); i++) {
                            drawNumberToBitmap(i);
                        }
                    } else {
                        for (int i = oldInt; i > getScaleValueWithInt(); i--) {
                            wipeNumberFromBitmap(i);
                        }
                    }
                }
            }
            // Stored only inside this branch, so it tracks the last level that was handled.
            scaleValueWithInt = getScaleValueWithInt();
        }
        return result;
    }

    private int getScaleValueWithInt() {
        return (int) scaleValue;
    }

    /**
     * Clears an old set of paths back to white and marks a new set with the hit shader. Only paths
     * whose paint style has no color yet are changed. The picture is re-recorded from the SVG,
     * while the bitmap is changed in place, so only the listed paths change there.
     */
    public void updateHitColor(List<SVG.Path> oldPaths, List<SVG.Path> newPaths) {
        // draw picture
        Picture alphaBlackPicture = pictureDrawable.getPicture();
        Canvas pictureCanvas = alphaBlackPicture.beginRecording(alphaBlackPicture.getWidth(), alphaBlackPicture.getHeight());
        pictureCanvas.drawColor(Color.BLACK);
        // The matrix returned by this render is used for the bitmap canvas, so paths land where
        // the picture draws them.
        Matrix matrix = svg.renderToCanvas(pictureCanvas);
        alphaBlackPicture.endRecording();

        // draw bitmap
        Bitmap src = bitmapDrawable.getBitmap();
        Canvas canvas = new Canvas(src);
        canvas.setMatrix(matrix);
        paint.setColor(Color.WHITE);
        for (SVG.Path path : oldPaths) {
            if (path.getPaintStyle() != null && path.getPaintStyle().getColor() == null) {
                canvas.drawPath(path.getPath(), paint);
            }
        }
        // The shader overrides the white color set above until it is cleared.
        paint.setShader(SVGAndroidRenderer.hitShader);
        for (SVG.Path path : newPaths) {
            if (path.getPaintStyle() != null && path.getPaintStyle().getColor() == null) {
                canvas.drawPath(path.getPath(), paint);
            }
        }
        paint.setShader(null);

        // draw number text
        if (drawNumberType == DRAW_NUMBER_TYPE_ONE_NUMBER_PICTURE_WITH_BITMAP || drawNumberType == DRAW_NUMBER_TYPE_SOME_NUMBER_PICTURE_WITH_BITMAP) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            SparseIntArray paintColorIndexMap = svg.getPaintColorIndexMap();
            for (SVG.Path path : oldPaths) {
                if (path.getPaintStyle() != null && path.getPaintStyle().getColor() == null) {
                    drawNumberTextWithBitmapAndScale(path, canvas, paint, scaleValue < 1f ? 1 : scaleValue, paintColorIndexMap);
                }
            }
            for (SVG.Path path : newPaths) {
                if (path.getPaintStyle() != null && path.getPaintStyle().getColor() == null) {
                    drawNumberTextWithBitmapAndScale(path, canvas, paint, scaleValue < 1f ? 1 : scaleValue, paintColorIndexMap);
                }
            }
        }
    }

    /**
     * Draws a path's label onto the bitmap only if its level is below 5 and not above the given
     * zoom. At zoom 2.5 a level-3 label is skipped, which keeps the bitmap in line with what
     * setScale has drawn. The scaleValue and paint parameters shadow the fields of the same names.
     */
    private void drawNumberTextWithBitmapAndScale(SVG.Path path, Canvas canvas, Paint paint, float scaleValue, SparseIntArray paintColorIndexMap) {
        Integer color = svgPathToColorMap.get(path);
        if (color != null && path.getBoxLength() != null && path.getBoxCenterPoint() != null) {
            String text = String.valueOf(paintColorIndexMap.get(color));
            float textSize = calculateTextSize(text, path.getBoxLength());
            int scale = calculateScale(textSize);
            if (scale < 5 && scale <= scaleValue) {
                paint.setTextSize(textSize);
                canvas.drawText(text, path.getBoxCenterPoint().x, path.getBoxCenterPoint().y - (paint.descent() + paint.ascent()) / 2f, paint);
            }
        }
    }

    /**
     * Paints one path with a given color: the picture is re-recorded from the SVG and the bitmap
     * is filled in place. The label layers are then refreshed to follow the path's isPaint state,
     * either by re-recording the one Picture or, for the level types, only the path's own level.
     */
    public void updateImage(int color, SVG.Path path) {
        // draw picture
        Picture alphaBlackPicture = pictureDrawable.getPicture();
        Canvas pictureCanvas = alphaBlackPicture.beginRecording(alphaBlackPicture.getWidth(), alphaBlackPicture.getHeight());
        pictureCanvas.drawColor(Color.BLACK);
        Matrix matrix = svg.renderToCanvas(pictureCanvas);
        alphaBlackPicture.endRecording();

        // draw bitmap
        Bitmap src = bitmapDrawable.getBitmap();
        Canvas canvas = new Canvas(src);
        canvas.setMatrix(matrix);
        paint.setColor(color);
        canvas.drawPath(path.getPath(), paint);

        if (drawNumberType == DRAW_NUMBER_TYPE_ONE_NUMBER_PICTURE) {
            updateNumberPictureDrawable();
        } else if (drawNumberType == DRAW_NUMBER_TYPE_ONE_NUMBER_PICTURE_WITH_BITMAP) {
            // For type 1 below zoom 5, the fill just drawn already covers the path's label in the
            // bitmap.
            if (scaleValue >= 5f) {
                updateNumberPictureDrawable();
            }
        } else if (drawNumberType == DRAW_NUMBER_TYPE_SOME_NUMBER_PICTURE) {
            // A null level, for a path that was never bucketed, makes the update do nothing.
            updateNumberPictureDrawable(svgPathToScaleMap.get(path));
        } else if (drawNumberType == DRAW_NUMBER_TYPE_SOME_NUMBER_PICTURE_WITH_BITMAP) {
            updateNumberPictureDrawable(svgPathToScaleMap.get(path));
        }
    }

    /**
     * Draws every label of one level, counted from 1, onto the bitmap with no size filter.
     * createNumberData must have run first, and the level must be between 1 and 24.
     */
    private void drawNumberToBitmap(int index) {
        index--;
        if (svgPathLists[index] == null) {
            return;
        }
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        Bitmap src = bitmapDrawable.getBitmap();
        Canvas canvas = new Canvas(src);
        canvas.setMatrix(matrix);
        SparseIntArray paintColorIndexMap = svg.getPaintColorIndexMap();
        for (int i = 0; i < svgPathLists[index].size(); i++) {
            SVG.Path path = svgPathLists[index].get(i);
            if (!path.isPaint() && path.getBoxLength() != null && path.getBoxCenterPoint() != null) {
                Integer color = svgPathToColorMap.get(path);
                if (null != color) {
                    String text = String.valueOf(paintColorIndexMap.get(color));
                    float textSize = calculateTextSize(text, path.getBoxLength());
                    paint.setTextSize(textSize);
                    canvas.drawText(text, path.getBoxCenterPoint().x, path.getBoxCenterPoint().y - (paint.descent() + paint.ascent()) / 2f, paint);
                }
            }
        }
    }

    // wipe number
    private void wipeNumberFromBitmap(int index) {
        // Covers one level's labels by refilling its unpainted paths: with the hit shader where
        // the path shows the hit color, otherwise with white. Levels outside 1 to 24, or with no
        // paths, are ignored.
        index--;
        if (index < 0 || index >= svgPathLists.length || svgPathLists[index] == null) {
            return;
        }
        paint.setColor(Color.WHITE);
        Bitmap src = bitmapDrawable.getBitmap();
        Canvas canvas = new Canvas(src);
        canvas.setMatrix(matrix);
        for (int i = 0; i < svgPathLists[index].size(); i++) {
            SVG.Path path = svgPathLists[index].get(i);
            if (!path.isPaint()) {
                if (path.getPaintStyle() != null && path.getPaintStyle().isShowHitColor()) {
                    paint.setShader(SVGAndroidRenderer.hitShader);
                } else {
                    paint.setShader(null);
                }
                canvas.drawPath(path.getPath(), paint);
            }
        }
        // Cleared so later text and fills draw in plain color.
        paint.setShader(null);
    }

    public int getDrawNumberType() {
        return drawNumberType;
    }

    /**
     * Switches how labels are drawn and rebuilds the data the new type needs. Levels 1 to 4 are
     * wiped from the bitmap first, since those are the only levels it can hold, so no labels from
     * the previous type stay in the base.
     */
    public void setDrawNumberType(int drawNumberType) {
        this.drawNumberType = drawNumberType;
        // wipe
        if (svgPathLists != null) {
            for (int i = 1; i <= 4; i++) {
                wipeNumberFromBitmap(i);
            }
        }
        if (drawNumberType == DRAW_NUMBER_TYPE_ONE_NUMBER_PICTURE) {
            updateNumberPictureDrawable();
        } else if (drawNumberType == DRAW_NUMBER_TYPE_ONE_NUMBER_PICTURE_WITH_BITMAP) {
            updateNumberPictureDrawable();
            createNumberData();
            // Below zoom 5 the bitmap gets levels 1 through the truncated zoom, with at least
            // level 1, so zoom 3.2 gives levels 1 to 3.
            if (scaleValue < 5f) {
                if (scaleValue < 1f) {
                    drawNumberToBitmap(1);
                } else {
                    for (int i = 1; i <= (int)scaleValue; i++) {
                        drawNumberToBitmap(i);
                    }
                }
            } else {
                // draw 1 - 4
                for (int i = 1; i <= 4; i++) {
                    // All four bitmap levels are baked in even while the bitmap is hidden. When
                    // zoom later drops below 5, setScale only has to wipe the levels above the new
                    // one.
                    drawNumberToBitmap(i);
                }
            }
        } else if (drawNumberType == DRAW_NUMBER_TYPE_SOME_NUMBER_PICTURE) {
            createNumberData();
            createNumberPictureDrawables();
        } else if (drawNumberType == DRAW_NUMBER_TYPE_SOME_NUMBER_PICTURE_WITH_BITMAP) {
            createNumberData();
            if (scaleValue < 5f) {
                if (scaleValue < 1f) {
                    drawNumberToBitmap(1);
                } else {
                    for (int i = 1; i <= (int)scaleValue; i++) {
                        drawNumberToBitmap(i);
                    }
                }
            } else {
                // draw 1 - 4
                for (int i = 1; i <= 4; i++) {
                    drawNumberToBitmap(i);
                }
            }
            createNumberPictureDrawables();
        }
    }
}
