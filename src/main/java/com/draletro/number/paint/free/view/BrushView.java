/*
 * Draws a round color swatch: a filled circle of brushColor, a thin gray ring for very light
 * colors, and, while selected, a ring in a shade derived from the color whose width animates up
 * from zero. setBrushColor computes the light flag and ring color, onMeasure sizes the circle
 * leaving room for the full ring, and setSelected starts the animation whose updates drive
 * redraws. One Paint object is shared, so each draw step sets its own style, color and stroke
 * width.
 */
package com.draletro.number.paint.free.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.draletro.number.paint.free.utils.Utils;

public class BrushView extends View {
    /**
     * Margin reserved on each side in onMeasure, and the final width of the selection animation.
     */
    private static float SELECTED_BORDER_WIDTH = Utils.pxFromDp(4);
    private static float LIGHT_COLOR_BORDER_WIDTH = Utils.pxFromDp(0.5f);
    private static int DEFAULT_LIGHT_BORDER_COLOR = 0xFFE9E9E9;
    private static int DEFAULT_SELECTED_BORDER_LIGHT_COLOR_MASK = 0xE0000000;
    private static int DEFAULT_SELECTED_BORDER_DARK_COLOR_MASK = 0x80FFFFFF;
    private int brushColor;
    private float brushRadius;
    private int brushLightBorderColor = DEFAULT_LIGHT_BORDER_COLOR;
    private int brushSelectedBorderColor = DEFAULT_SELECTED_BORDER_LIGHT_COLOR_MASK;
    private boolean isLightColor = false;
    private float brushSelectedBorderWidth;
    private Paint paint = new Paint();

    public BrushView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
    }

    public BrushView(Context context) {
        this(context, null);
    }

    public BrushView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a 100 by 80 view with a 12 px margin gives (80 - 24) / 2 = 28.
        brushRadius = (Math.min(getMeasuredWidth(), getMeasuredHeight()) - SELECTED_BORDER_WIDTH * 2) / 2;
        if (brushRadius < 0) {
            brushRadius = 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBrushColor(canvas);
        if (shouldDrawLightBorder()) {
            drawLightColorBorder(canvas);
        }
        // Selection suppresses the light border through shouldDrawLightBorder, so the two rings
        // are never drawn together.
        if (isSelected()) {
            drawSelectedBorder(canvas);
        }
    }

    private boolean shouldDrawLightBorder() {
        return isLightColor && !isSelected();
    }

    private void drawBrushColor(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(brushColor);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, brushRadius, paint);
    }

    private void drawLightColorBorder(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(brushLightBorderColor);
        paint.setStrokeWidth(LIGHT_COLOR_BORDER_WIDTH);
        // Placing the stroke center half its width outside the fill makes the ring begin exactly
        // at the circle's edge.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, brushRadius + LIGHT_COLOR_BORDER_WIDTH / 2, paint);
    }

    private void drawSelectedBorder(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(brushSelectedBorderColor);
        paint.setStrokeWidth(brushSelectedBorderWidth);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, brushRadius + brushSelectedBorderWidth / 2, paint);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            // Posted so the animation starts on a later pass of the view's message queue; each
            // start runs from width 0.
            post(new Runnable() {
                @Override
                public void run() {
                    playSelectedAnimator();
                }
            });
        } else {
            // Clears the ring width at once, with no reverse animation.
            brushSelectedBorderWidth = 0;
        }

    }

    private void playSelectedAnimator() {
        ValueAnimator animator = createBrushSelectedBorderWidthChangeAnimator(0, SELECTED_BORDER_WIDTH);
        if (animator != null) {
            animator.setDuration(256);
            animator.start();
        }
    }

    private ValueAnimator createBrushSelectedBorderWidthChangeAnimator(float start, float end) {
        // Equal endpoints give null, and playSelectedAnimator then starts nothing.
        if (start == end) {
            return null;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                brushSelectedBorderWidth = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        return animator;
    }

    public int getBrushColor() {
        return brushColor;
    }

    public void setBrushColor(int brushColor) {
        this.brushColor = brushColor;
        // The same grayscale value picks both cases: from 220 up the light border is shown, and
        // from 170 up the darkening mask is blended instead of the lightening one.
        isLightColor = Utils.calculateGrayscale(brushColor) >= 220;
        brushSelectedBorderColor = colorFusion(brushColor, Utils.calculateGrayscale(brushColor) >= 170 ? DEFAULT_SELECTED_BORDER_LIGHT_COLOR_MASK : DEFAULT_SELECTED_BORDER_DARK_COLOR_MASK);
        invalidate();
    }

    /**
     * Blends the RGB of c1 and c2 weighted by c2's alpha over 256, dropping alpha. With the light
     * mask, alpha 224 gives 0.875, so red 200 becomes 175; with the dark mask, alpha 128 gives
     * 0.5, so red 40 becomes (int)(20 + 127.5) = 147.
     */
    private int colorFusion(int c1, int c2) {
        int r1 = Color.red(c1);
        int g1 = Color.green(c1);
        int b1 = Color.blue(c1);
        int r2 = Color.red(c2);
        int g2 = Color.green(c2);
        int b2 = Color.blue(c2);
        int a2 = Color.alpha(c2);
        float ca = a2 / 256f;
        int r = createColor(r1, r2, ca);
        int g = createColor(g1, g2, ca);
        int b = createColor(b1, b2, ca);
        return Color.rgb(r, g, b);
    }

    private int createColor(int c1, int c2, float alphaF) {
        return (int) (c1 * alphaF + c2 * (1 - alphaF));
    }
}
