/*
 * Replays a drawing path by path inside an image view. playSVG copies the id list into a runnable.
 * That runnable renders the SVG once into an off-screen bitmap, then reposts itself on the view's
 * message queue. Each pass paints the paths whose turn has come by elapsed time and shows the
 * bitmap. The view and runnable share the stop flag: stop makes the next pass return without
 * reposting, so the finish listener fires only when a replay reaches full progress.
 */
package com.draletro.number.paint.free.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.draletro.number.paint.free.view.svg.SVG;

import java.util.ArrayList;
import java.util.List;

public class SVGReplayView extends AppCompatImageView {

    private OnAnimationFinishListener onAnimationFinishListener;

    /**
     * Read by the runnable at the top of each pass; playSVG clears it before starting a new
     * replay.
     */
    private boolean stop;

    private SVGReplayRunnable replayRunnable;

    public SVGReplayView(Context context) {
        this(context, null);
    }

    public SVGReplayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGReplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    /**
     * An empty id list posts nothing, so the finish listener is never called for it. A replay
     * still running is dropped first.
     */
    public void playSVG(SVG svg, List<String> idList) {
        stop = false;
        // Dropping the pending pass of an earlier replay keeps it from reposting itself and
        // painting alongside the new one.
        removeCallbacks(replayRunnable);

        int pathCount = idList.size();
        if (pathCount > 0) {
            replayRunnable = new SVGReplayRunnable(svg, idList);
            post(replayRunnable);
        }
    }

    public void stop() {
        stop = true;
    }

    public OnAnimationFinishListener getOnAnimationFinishListener() {
        return onAnimationFinishListener;
    }

    public void setOnAnimationFinishListener(OnAnimationFinishListener onAnimationFinishListener) {
        this.onAnimationFinishListener = onAnimationFinishListener;
    }

    public interface OnAnimationFinishListener {
        void onFinish();
    }

    private class SVGReplayRunnable implements Runnable {
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Matrix matrix = new Matrix();
        private Bitmap bitmap;
        private BitmapDrawable bitmapDrawable;
        private SVG svg;
        private List<String> idList = new ArrayList<>();
        /**
         * Index of the next id to paint; each pass moves it just past the last painted id, so no
         * path is drawn twice.
         */
        private long startIndex = 0;
        private long endIndex = 0;

        private long startTime;
        private long duration;
        private int pathCount;

        private SVGReplayRunnable(SVG svg, List<String> idList) {
            this.svg = svg;
            this.idList.addAll(idList);
            pathCount = idList.size();
            // Larger drawings replay more paths per second
            if (pathCount <= 500) {
                duration = (long) (pathCount * 1000f / 60);
            } else if (pathCount <= 1000) {
                duration = (long) (pathCount * 1000f / 90);
            } else {
                duration = (long) (pathCount * 1000f / 120);
            }

            // Progress counts from construction, so any delay before the first posted pass makes
            // that pass paint a larger first batch.
            startTime = System.currentTimeMillis();
        }

        @Override
        public void run() {
            if (stop) {
                return;
            }

            // The base bitmap is built on the first pass only, sized from the view's size at that
            // moment, and reused by every later pass.
            if (bitmap == null) {
                float ratio =
                        svg.getDocumentViewBox().width() / svg.getDocumentViewBox().height();
                float targetHeight, targetWidth;
                // Wide drawings fill the view width and others the height, keeping the viewBox
                // aspect: a 200x100 viewBox in a 1000-wide view gives ratio 2 and a 1000x500
                // bitmap.
                if (ratio > 1) {
                    targetWidth = getWidth();
                    targetHeight = targetWidth / ratio;
                } else {
                    targetHeight = getHeight();
                    targetWidth = targetHeight * ratio;
                }

                int bitmapWidth = (int) targetWidth;
                int bitmapHeight = (int) targetHeight;
                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                // The same matrix handed to renderToPicture is set on the path canvas below, so
                // both use one transform.
                Picture picture = svg.renderToPicture(bitmapWidth, bitmapHeight, matrix);
                canvas.drawPicture(picture);

                bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
            }

            float progress = getProgress();
            // Last index due at this progress: with 300 ids at progress 0.5 it is 149; at progress
            // 0 it is -1, so the loop paints nothing; at progress 1 it is 299, the last id.
            endIndex = (long) (idList.size() * progress - 1);

            Bitmap bitmap = bitmapDrawable.getBitmap();
            Canvas canvas = new Canvas(bitmap);
            canvas.setMatrix(matrix);

            for (long i = startIndex;i <= endIndex; i++) {
                String id = idList.get((int) i);

                SVG.SvgElementBase element = svg.getElementById(id);
                // Ids whose element is missing or not a path are skipped but still use up their
                // slot in the timeline.
                if (element instanceof SVG.Path) {
                    paint.setColor(((SVG.Path) element).getPaintableColor());
                    canvas.drawPath(((SVG.Path) element).getPath(), paint);
                }
            }

            startIndex = endIndex + 1;

            setImageDrawable(bitmapDrawable);
            // The bitmap was changed in place, so a redraw is requested explicitly.
            invalidate();

            // Because getProgress caps at 1, the final pass paints every remaining id, stops
            // reposting and calls the listener once.
            if (progress < 1) {
                post(this);
            } else if (onAnimationFinishListener != null) {
                onAnimationFinishListener.onFinish();
            }
        }

        /**
         * Elapsed fraction of duration, capped at 1 so endIndex never passes the last id.
         */
        private float getProgress() {
            return Math.min(1, (System.currentTimeMillis() - startTime) * 1f / duration);
        }
    }
}
