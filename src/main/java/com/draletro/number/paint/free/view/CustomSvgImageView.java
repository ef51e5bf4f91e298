/*
 * Turns touches into changes of a single matrix and paints SVG paths when tapped. Touch events
 * reach a scale detector and a gesture detector. Drags, pinches, fling frames and animation frames
 * all end in update, which pulls the picture back under the centre point and passes the new zoom
 * to the drawable. A tap is mapped through the inverse matrix into drawable space and tested
 * against the selected colour's unpainted paths. setSVG has to come before selectColor, and
 * selectColor before any tap or fillFirstColor, since those read svg and currentPaths.
 */
package com.draletro.number.paint.free.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;

import androidx.appcompat.widget.AppCompatImageView;

import com.draletro.number.paint.free.paint.OnGestureListener;
import com.draletro.number.paint.free.paint.OnScaleChangedListener;
import com.draletro.number.paint.free.paint.OnViewTapListener;
import com.draletro.number.paint.free.paint.PaintConstants;
import com.draletro.number.paint.free.utils.Utils;
import com.draletro.number.paint.free.view.svg.RenderOptions;
import com.draletro.number.paint.free.view.svg.SVG;
import com.draletro.number.paint.free.view.svg.SVGLayerDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the picture through {@link SVGLayerDrawable}. drawMatrix maps drawable pixels to view
 * pixels; its scale times BASE_SCALE is the zoom the drawable's number levels use, 1 being the
 * fitted picture and MAX_SCALE the closest.
 */
public class CustomSvgImageView extends AppCompatImageView
        implements OnGestureListener, OnScaleChangedListener, OnViewTapListener {

    /**
     * onViewTap reports every tap before the hit test runs; onPaint fires after a path has been
     * filled, with its colour and id.
     */
    public interface OnPaintListener {
        void onViewTap(float x, float y);

        void onPaint(int paintColor, String paintPathId);
    }

    private SVG svg;
    private SVGLayerDrawable layerDrawable;
    private final Matrix drawMatrix = new Matrix();
    /**
     * Maps SVG path coordinates into drawable pixels; setSVG rebuilds it from the document size.
     */
    private Matrix rootMatrix = new Matrix();
    /**
     * Scratch array for getZoom, so reading the scale allocates nothing on each frame.
     */
    private final float[] values = new float[9];
    private PointF centerPointF;
    private List<SVG.Path> currentPaths;
    private SVG.Path tipPath;
    private OnPaintListener paintListener;
    private ValueAnimator animator;
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final OverScroller scroller;
    /**
     * The scroller position read on the previous frame, so each fling frame applies only the step
     * taken since then.
     */
    private int flingX;
    private int flingY;

    private final Runnable flingRunnable = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset returns false once the fling ends or is force-finished by the
            // next ACTION_DOWN, and that stops the reposting.
            if (scroller.computeScrollOffset()) {
                // For example, a scroller x that moved from 120 to 150 since the last frame drags
                // the picture 30 pixels.
                onDrag(scroller.getCurrX() - flingX, scroller.getCurrY() - flingY);
                flingX = scroller.getCurrX();
                flingY = scroller.getCurrY();
                postOnAnimation(this);
            }
        }
    };

    public CustomSvgImageView(Context context) {
        this(context, null);
    }

    public CustomSvgImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSvgImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tipPaint.setStyle(Paint.Style.STROKE);
        tipPaint.setColor(Color.BLACK);
        tipPaint.setStrokeWidth(Utils.pxFromDp(3));
        scroller = new OverScroller(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                CustomSvgImageView.this.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The detector reports distance with the opposite sign to finger travel, so the
                // values are negated to make the picture follow the finger.
                onDrag(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                CustomSvgImageView.this.onFling(e2.getX(), e2.getY(), velocityX, velocityY);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onViewTap(CustomSvgImageView.this, e.getX(), e.getY());
                return true;
            }
        });
        // Taps paint at once, so a quick second tap is a tap too, not a double tap.
        gestureDetector.setOnDoubleTapListener(null);
    }

    public void setPaintListener(OnPaintListener paintListener) {
        this.paintListener = paintListener;
    }

    /**
     * The point of the view the fitted picture is centred on and a drag can never move off the
     * picture.
     */
    public void setCenterPointF(PointF centerPointF) {
        this.centerPointF = centerPointF;
    }

    public void setSVG(SVG svg) {
        this.svg = svg;
        // getFitMatrix reads the new drawable's size and the current centre point, so a centre
        // point set later has no effect until playResetAnimation.
        layerDrawable = new SVGLayerDrawable(getContext(), svg, new RenderOptions());
        rootMatrix = svg.getRootTransform(svg.getDocumentWidth(), svg.getDocumentHeight());
        drawMatrix.set(getFitMatrix());
        invalidate();
    }

    public SVG getSvg() {
        return svg;
    }

    public Matrix getDrawMatrix() {
        return drawMatrix;
    }

    /**
     * The selected colour's paths, in the order the SVG keeps them; null before the first
     * selection.
     */
    public List<SVG.Path> getCurrentPaths() {
        return currentPaths;
    }

    /**
     * Moves the hint colour from the previous colour's unpainted paths to this colour's.
     */
    public void selectColor(int color) {
        // Painted paths keep their state; only unpainted ones lose the hint. Both lists go to
        // updateHitColor together.
        List<SVG.Path> oldPaths = new ArrayList<>();
        if (currentPaths != null) {
            for (SVG.Path path : currentPaths) {
                if (!path.isPaint()) {
                    path.setShowHitColor(false);
                    oldPaths.add(path);
                }
            }
        }
        svg.setCurrentSelectColor(color);
        currentPaths = svg.getPathsByColor(color);
        List<SVG.Path> newPaths = new ArrayList<>();
        for (SVG.Path path : currentPaths) {
            if (!path.isPaint()) {
                path.setShowHitColor(true);
                newPaths.add(path);
            }
        }
        layerDrawable.updateHitColor(oldPaths, newPaths);
        invalidate();
    }

    public void fillPath(SVG.Path path) {
        // The path is filled with its own getPaintableColor, not with the colour passed to
        // selectColor.
        int color = path.getPaintableColor();
        path.setPaintColor(color);
        layerDrawable.updateImage(color, path);
        invalidate();
        if (paintListener != null) {
            paintListener.onPaint(color, path.getId());
        }
    }

    /**
     * The tap guide points at the selected colour's first path; this paints the first one still
     * unpainted.
     */
    public void fillFirstColor() {
        // Nothing happens when every path of the colour is already painted.
        for (SVG.Path path : currentPaths) {
            if (!path.isPaint()) {
                fillPath(path);
                return;
            }
        }
    }

    /**
     * Outlines the path until it is painted and moves it to the centre point, zoomed in to at
     * least SCALE_THRESHOLD.
     */
    public void tipPath(SVG.Path path) {
        tipPath = path;
        RectF bounds = new RectF();
        // The bounds are taken in drawable space through rootMatrix, which is the space drawMatrix
        // maps from.
        toDrawable(path).computeBounds(bounds, true);
        // A zoom already above the threshold is kept, so this never zooms out. Dividing by
        // BASE_SCALE turns the zoom back into a matrix scale.
        float scale = Math.max(getZoom(), PaintConstants.SCALE_THRESHOLD) / PaintConstants.BASE_SCALE;
        PointF center = getCenterPointF();
        Matrix target = new Matrix();
        target.setScale(scale, scale);
        // The translation puts the centre of the scaled bounds on the centre point; for example, a
        // bounds centre of (100, 40) at scale 2 with centre point (540, 800) gives a shift of
        // (340, 720).
        target.postTranslate(center.x - bounds.centerX() * scale, center.y - bounds.centerY() * scale);
        animateTo(target, null);
    }

    /**
     * Returns the picture to its fitted place, then runs the runnable.
     */
    public void playResetAnimation(Runnable runnable) {
        // tipPath is cleared first, so the outline is hidden for the whole return animation.
        tipPath = null;
        animateTo(getFitMatrix(), runnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || layerDrawable == null) {
            return false;
        }
        // A new touch stops any fling and any animation, so the finger starts from the current
        // matrix. Cancelling also ends the animator, so a pending reset runnable still runs.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            scroller.forceFinished(true);
            if (animator != null) {
                animator.cancel();
            }
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Paints the unpainted path of the selected colour under the tap, if any.
     */
    @Override
    public void onViewTap(View view, float x, float y) {
        if (paintListener != null) {
            paintListener.onViewTap(x, y);
        }
        Matrix inverse = new Matrix();
        // The inverse takes the tap from view pixels back to drawable pixels, the space toDrawable
        // builds paths in.
        drawMatrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        RectF bounds = new RectF();
        for (SVG.Path path : currentPaths) {
            if (path.isPaint()) {
                continue;
            }
            Path shape = toDrawable(path);
            // The bounding box is a cheap first test; only a path whose box holds the point gets
            // the exact Region test.
            shape.computeBounds(bounds, true);
            if (!bounds.contains(point[0], point[1])) {
                continue;
            }
            Region region = new Region();
            // The clip is the bounds widened by one pixel on each side, so truncating the float
            // edges to int does not cut off the path's border.
            region.setPath(shape, new Region((int) bounds.left - 1, (int) bounds.top - 1,
                    (int) bounds.right + 1, (int) bounds.bottom + 1));
            // Points are truncated to whole pixels. The first unpainted path in list order that
            // contains the point is filled, and the search stops there.
            if (region.contains((int) point[0], (int) point[1])) {
                fillPath(path);
                return;
            }
        }
    }

    @Override
    public void onDrag(float dx, float dy) {
        // postTranslate works in view pixels after scaling, so the drag distance is the same at
        // every zoom.
        drawMatrix.postTranslate(dx, dy);
        update();
    }

    /**
     * The factor is cut so the zoom stays between 1 and MAX_SCALE.
     */
    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float zoom = getZoom();
        // The target zoom is clamped to the range 1 to MAX_SCALE and divided by the current zoom
        // to get the factor actually applied. For example, at zoom 1 a pinch factor of 0.8 gives a
        // target of 0.8, which is clamped to 1, so the factor is 1 and the picture does not
        // shrink.
        float factor = Math.max(1f, Math.min(PaintConstants.MAX_SCALE, zoom * scaleFactor)) / zoom;
        drawMatrix.postScale(factor, factor, focusX, focusY);
        onScaleChange(factor, focusX, focusY);
    }

    @Override
    public void onScaleChange(float scaleFactor, float focusX, float focusY) {
        update();
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        flingX = 0;
        flingY = 0;
        // The fling starts at 0,0 with no bounds because only its per-frame deltas are used;
        // update keeps the picture in reach on each frame.
        scroller.fling(0, 0, (int) velocityX, (int) velocityY,
                Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        postOnAnimation(flingRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layerDrawable == null) {
            return;
        }
        canvas.save();
        // The drawable is drawn through drawMatrix, but the outline is transformed into view
        // pixels and drawn after restore, so its stroke width stays the same at any zoom.
        canvas.concat(drawMatrix);
        layerDrawable.draw(canvas);
        canvas.restore();
        if (tipPath != null && !tipPath.isPaint()) {
            Path outline = toDrawable(tipPath);
            outline.transform(drawMatrix);
            canvas.drawPath(outline, tipPaint);
        }
    }

    private float getZoom() {
        drawMatrix.getValues(values);
        // Only the x scale is read, because every change made in this view scales x and y alike.
        return values[Matrix.MSCALE_X] * PaintConstants.BASE_SCALE;
    }

    private PointF getCenterPointF() {
        // With no centre point set, the view's middle is used, which is (0, 0) before layout.
        return centerPointF != null ? centerPointF : new PointF(getWidth() / 2f, getHeight() / 2f);
    }

    /**
     * The drawable is BASE_SCALE times the fitted size, so the fit shrinks it by BASE_SCALE.
     */
    private Matrix getFitMatrix() {
        float scale = 1f / PaintConstants.BASE_SCALE;
        PointF center = getCenterPointF();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // At fit scale s, a drawable W pixels wide appears W*s wide, so its left edge sits W*s/2
        // left of the centre point; the same holds vertically.
        matrix.postTranslate(center.x - layerDrawable.getIntrinsicWidth() * scale / 2f,
                center.y - layerDrawable.getIntrinsicHeight() * scale / 2f);
        return matrix;
    }

    private Path toDrawable(SVG.Path path) {
        Path shape = new Path();
        // A fresh Path is made on each call, so the transform never changes the SVG's own path.
        path.getPath().transform(rootMatrix, shape);
        return shape;
    }

    /**
     * Keeps the centre point on the picture, then gives the drawable the new zoom.
     */
    private void update() {
        RectF rect = new RectF(0, 0, layerDrawable.getIntrinsicWidth(), layerDrawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        PointF center = getCenterPointF();
        // An edge that has crossed the centre point is shifted back onto it; for example, a left
        // edge at 600 with a centre x of 540 gives dx of -60. While the point is inside the
        // picture, dx and dy are 0.
        float dx = rect.left > center.x ? center.x - rect.left : (rect.right < center.x ? center.x - rect.right : 0);
        float dy = rect.top > center.y ? center.y - rect.top : (rect.bottom < center.y ? center.y - rect.bottom : 0);
        drawMatrix.postTranslate(dx, dy);
        // This runs on each drag, pinch, fling frame and animation frame, so the drawable's number
        // levels follow the zoom.
        layerDrawable.setScale(getZoom());
        invalidate();
    }

    private void animateTo(Matrix target, final Runnable endRunnable) {
        if (animator != null) {
            // Cancelling ends the old animation, so any runnable attached to it runs now, before
            // the new animation starts.
            animator.cancel();
        }
        final float[] start = new float[9];
        final float[] end = new float[9];
        final float[] current = new float[9];
        drawMatrix.getValues(start);
        target.getValues(end);
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
        // Each of the nine matrix entries is blended linearly. Because both ends are uniform
        // scale-and-translate matrices, every frame is one as well.
        animator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            for (int i = 0; i < 9; i++) {
                current[i] = start[i] + (end[i] - start[i]) * fraction;
            }
            drawMatrix.setValues(current);
            // update may shift the blended matrix to keep the centre point on the picture; the
            // next frame recomputes from start and end anyway.
            update();
        });
        if (endRunnable != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    endRunnable.run();
                }
            });
        }
        animator.start();
    }
}
