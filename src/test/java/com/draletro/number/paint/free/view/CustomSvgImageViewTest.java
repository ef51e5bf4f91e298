/*
 * Robolectric tests of CustomSvgImageView inside PaintActivity, on pictures from StandInServer.
 * Taps paint only unpainted regions of the selected colour, and pinches and onScale keep zoom
 * within limits while showing or hiding finer numbers. Drags move the picture, the palette and the
 * hint mark regions, the tap guide paints, and the last region resets the zoom before the screen
 * finishes. Helpers map document coordinates to view pixels, synthesise multi-pointer touches and
 * render the view to a bitmap for pixel checks.
 */
package com.draletro.number.paint.free.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.draletro.number.paint.free.R;
import com.draletro.number.paint.free.paint.PaintActivity;
import com.draletro.number.paint.free.paint.PaintConstants;
import com.draletro.number.paint.free.paint.PaintWorkItem;
import com.draletro.number.paint.free.view.svg.SVG;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The paint view inside PaintActivity on the stand-in server's "flower" picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomSvgImageViewTest {
    // flower: petal1..3 #E91E63 (colour 1, selected first), centre #FFC107, stem #4CAF50;
    // house: roof, wall, door, one colour each
    private PaintActivity activity;
    private CustomSvgImageView view;
    /**
     * Ids reported through onPaint, in order; cleared whenever a picture is opened.
     */
    private final List<String> painted = new ArrayList<>();

    @Before
    public void openFlower() throws Exception {
        StandInServer.start();
        open("flower");
    }

    /**
     * Starts PaintActivity through PaintActivity.Companion.start from a bare caller and polls up
     * to 500 rounds of idling plus a 20 ms sleep until the paths are loaded. It then installs a
     * listener that records each painted id and passes both callbacks on to the activity.
     */
    private void open(String id) throws Exception {
        painted.clear();
        PaintWorkItem item = new PaintWorkItem(id);
        item.setUrl("https://www.colorbook.example/zip/" + id + ".zip");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PaintActivity.Companion.start(caller, item);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        activity = Robolectric.buildActivity(PaintActivity.class, intent).setup().get();
        view = activity.findViewById(R.id.svg_imageview);
        for (int i = 0; i < 500 && view.getCurrentPaths() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(view.getCurrentPaths());
        view.setPaintListener(new CustomSvgImageView.OnPaintListener() {
            @Override
            public void onViewTap(float x, float y) {
                activity.onViewTap(x, y);
            }

            @Override
            public void onPaint(int paintColor, String paintPathId) {
                painted.add(paintPathId);
                activity.onPaint(paintColor, paintPathId);
            }
        });
    }

    private SVG.Path path(String id) {
        return (SVG.Path) view.getSvg().getElementById(id);
    }

    /** The view point of a path coordinate. */
    private float[] toView(float x, float y) {
        SVG svg = view.getSvg();
        // The root transform maps document units into the viewport, and postConcat applies the
        // draw matrix after it, as drawing does. For example, a root scale of 2 followed by a draw
        // shift of (10, 0) maps (250, 250) to (510, 500).
        Matrix matrix = svg.getRootTransform(svg.getDocumentWidth(), svg.getDocumentHeight());
        matrix.postConcat(view.getDrawMatrix());
        float[] point = {x, y};
        matrix.mapPoints(point);
        return point;
    }

    /**
     * Centre of the path's exact bounds in view pixels; a tap there hits the region only when the
     * shape covers the centre of its box.
     */
    private float[] centre(SVG.Path path) {
        RectF bounds = new RectF();
        path.getPath().computeBounds(bounds, true);
        return toView(bounds.centerX(), bounds.centerY());
    }

    /**
     * Horizontal scale of the draw matrix times PaintConstants.BASE_SCALE, the level the tests
     * compare with 1, MAX_SCALE and SCALE_THRESHOLD. For example, with a BASE_SCALE of 2, a matrix
     * scale of 0.5 reads as zoom 1.
     */
    private float zoom() {
        float[] values = new float[9];
        view.getDrawMatrix().getValues(values);
        return values[Matrix.MSCALE_X] * PaintConstants.BASE_SCALE;
    }

    /**
     * Builds one MotionEvent with a pointer per x, y pair and ids from 0 upward, so four values
     * give two pointers. Down time is 0, the precisions are 1 and the remaining fields are 0, so
     * only event time and action vary.
     */
    private void touch(long time, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Down and up at one point 50 ms apart, which the tests rely on being read as a tap.
     */
    private void tap(float[] point) {
        long time = SystemClock.uptimeMillis();
        touch(time, MotionEvent.ACTION_DOWN, point[0], point[1]);
        touch(time + 50, MotionEvent.ACTION_UP, point[0], point[1]);
    }

    /** Two fingers on a horizontal line through (x, y), their distance going from 2 * from to 2 * to. */
    private void pinch(float x, float y, float from, float to) {
        long time = SystemClock.uptimeMillis();
        // Pointer index 1, shifted into the action's index bits, marks the second finger in
        // POINTER_DOWN and POINTER_UP.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(time, MotionEvent.ACTION_DOWN, x - from, y);
        touch(time, MotionEvent.ACTION_POINTER_DOWN | second, x - from, y, x + from, y);
        for (int i = 1; i <= 10; i++) {
            // The half-distance changes by the same ratio each step. For example, from 100 to 5000
            // the overall ratio is 50, so each step multiplies it by about 1.48, and step 10
            // reaches 5000.
            float half = from * (float) Math.pow(to / from, i / 10f);
            touch(time + i * 10, MotionEvent.ACTION_MOVE, x - half, y, x + half, y);
        }
        touch(time + 110, MotionEvent.ACTION_POINTER_UP | second, x - to, y, x + to, y);
        touch(time + 110, MotionEvent.ACTION_UP, x - to, y);
    }

    /**
     * Renders the view into a new ARGB bitmap of its size; pixel and darkPixels draw afresh on
     * each call, so they see the current state.
     */
    private Bitmap draw() {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private int pixel(float[] point) {
        return draw().getPixel((int) point[0], (int) point[1]);
    }

    /** Dark pixels inside the path's on-screen box, 2 px in from its edges. */
    private int darkPixels(SVG.Path path) {
        RectF bounds = new RectF();
        path.getPath().computeBounds(bounds, true);
        float[] a = toView(bounds.left, bounds.top);
        float[] b = toView(bounds.right, bounds.bottom);
        Bitmap bitmap = draw();
        int count = 0;
        for (int x = Math.max(0, (int) a[0] + 2); x < Math.min(bitmap.getWidth(), (int) b[0] - 2); x++) {
            for (int y = Math.max(0, (int) a[1] + 2); y < Math.min(bitmap.getHeight(), (int) b[1] - 2); y++) {
                // Red under 0x40 counts as dark. Every flower colour has more red, the stem's
                // #4CAF50 with 0x4C only just, so dark pixels come from numbers or outlines.
                count += Color.red(bitmap.getPixel(x, y)) < 0x40 ? 1 : 0;
            }
        }
        return count;
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void tapPaintsAnUnpaintedRegionOfTheSelectedColourOnce() {
        tap(centre(path("petal1")));
        tap(centre(path("petal1")));
        assertTrue(path("petal1").isPaint());
        assertEquals(List.of("petal1"), painted);
    }

    @Test
    public void tapOnAnotherColourOrOutsidePaintsNothing() {
        // The centre has another colour, and (20, 480) is taken to lie outside every region, so
        // neither tap paints.
        tap(centre(path("centre")));
        tap(toView(20, 480));
        assertFalse(path("centre").isPaint());
        assertTrue(painted.isEmpty());
    }

    @Test
    public void pinchZoomsWithinBoundsAndShowsFinerNumbers() {
        // The stem's number is of a finer level than the fitted picture shows.
        assertEquals(0, darkPixels(path("stem")));
        float[] stem = centre(path("stem"));
        // Growing the distance 50-fold asks for more zoom than allowed, so zoom must stop at
        // MAX_SCALE; the reverse pinch must stop at the fitted zoom of 1.
        pinch(stem[0], stem[1], 100, 5000);
        assertEquals(PaintConstants.MAX_SCALE, zoom(), 0.01f);
        assertTrue(darkPixels(path("stem")) > 0);
        // Measured again, because zooming moved the stem on screen.
        stem = centre(path("stem"));
        pinch(stem[0], stem[1], 5000, 100);
        assertEquals(1f, zoom(), 0.01f);
    }

    @Test
    public void zoomJumpsShowAndHideTheNumbersOfEveryLevelPassed() {
        // The stem's number is of level 2, drawn on the picture's bitmap from zoom 2 to 5.
        float[] stem = centre(path("stem"));
        // onScale is called directly, so zoom jumps from 1 to 3 in one step, past level 2's start
        // at 2; a factor of 1/3 then brings it back to 1.
        view.onScale(3f, stem[0], stem[1]);
        assertEquals(3f, zoom(), 0.01f);
        assertTrue(darkPixels(path("stem")) > 0);
        stem = centre(path("stem"));
        view.onScale(1 / 3f, stem[0], stem[1]);
        assertEquals(1f, zoom(), 0.01f);
        assertEquals(0, darkPixels(path("stem")));
    }

    @Test
    public void dragMovesThePicture() {
        float[] start = centre(path("centre"));
        long time = SystemClock.uptimeMillis();
        touch(time, MotionEvent.ACTION_DOWN, start[0], start[1]);
        touch(time + 1000, MotionEvent.ACTION_MOVE, start[0] + 30, start[1] + 20);
        touch(time + 2000, MotionEvent.ACTION_MOVE, start[0] + 60, start[1] + 40);
        touch(time + 3000, MotionEvent.ACTION_UP, start[0] + 60, start[1] + 40);
        float[] end = centre(path("centre"));
        assertEquals(start[0] + 60, end[0], 0.5f);
        assertEquals(start[1] + 40, end[1], 0.5f);
        assertTrue(painted.isEmpty());
    }

    @Test
    public void selectingAColourHighlightsItsUnpaintedRegions() {
        // A point of the centre away from its number.
        float[] point = toView(275, 200);
        // A short idle before the centre is sampled as plain white while another colour is
        // selected.
        idle(50);
        assertEquals(Color.WHITE, pixel(point));
        RecyclerView palette = activity.findViewById(R.id.paint_color_recycler_view);
        // Position 1 is the second colour, the centre's; selecting it makes the centre the only
        // current path.
        palette.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(List.of(path("centre")), view.getCurrentPaths());
        int highlight = pixel(point);
        assertNotEquals(Color.WHITE, highlight);
        assertEquals(Color.red(highlight), Color.blue(highlight));
        assertTrue(Color.red(highlight) > 0x80);
    }

    @Test
    public void hintCentresAndOutlinesAnUnpaintedRegionOfTheSelectedColour() {
        float[] middle = toView(250, 250);
        // Clicking the tip must zoom to at least SCALE_THRESHOLD within 600 ms and bring an
        // unpainted region of the selected colour to where the document point (250, 250) sat
        // before. A pixel 1 px inside that region's left edge must then be dark, showing its
        // outline.
        activity.findViewById(R.id.lottie_tip_view).performClick();
        idle(600);
        assertTrue(zoom() >= PaintConstants.SCALE_THRESHOLD);
        SVG.Path hinted = null;
        // The last current path whose centre lies within 1 px of that spot is taken as the hinted
        // one.
        for (SVG.Path path : view.getCurrentPaths()) {
            float[] c = centre(path);
            if (Math.abs(c[0] - middle[0]) < 1 && Math.abs(c[1] - middle[1]) < 1) {
                hinted = path;
            }
        }
        assertNotNull(hinted);
        assertFalse(hinted.isPaint());
        RectF bounds = new RectF();
        hinted.getPath().computeBounds(bounds, true);
        float[] edge = toView(bounds.left, bounds.centerY());
        edge[0] += 1;
        assertTrue(Color.red(pixel(edge)) < 0x40);
    }

    @Test
    public void tapGuideFillsTheFirstColour() {
        idle(200);
        // After 200 ms, a single down event at the document's (250, 250), sent to the activity
        // rather than the view, must paint one region of the first colour, #E91E63.
        float[] point = toView(250, 250);
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        assertEquals(1, painted.size());
        assertTrue(path(painted.get(0)).isPaint());
        assertEquals(Color.parseColor("#E91E63"), path(painted.get(0)).getPaintableColor());
    }

    @Test
    public void lastRegionPlaysResetAnimationBeforeFinishing() throws Exception {
        // A finished picture stays stored for the rest of the run, so this one is not the flower.
        open("house");
        // Copied so that the later zoom cannot alter the reference, even if the returned matrix is
        // the view's own.
        Matrix fit = new Matrix(view.getDrawMatrix());
        view.fillPath(path("roof"));
        view.fillPath(path("wall"));
        // The door is painted by a real tap after selecting its colour and zooming 4x, so the last
        // paint comes from a zoomed view.
        view.selectColor(path("door").getPaintableColor());
        float[] door = centre(path("door"));
        view.onScale(4f, door[0], door[1]);
        tap(centre(path("door")));
        assertEquals(List.of("roof", "wall", "door"), painted);
        // Right after the last paint, the view is disabled and the activity is still open. Within
        // 600 ms the draw matrix must return to the fitted one, and within a further 10 s the
        // activity must finish.
        assertFalse(view.isEnabled());
        assertFalse(activity.isFinishing());
        idle(600);
        float[] expected = new float[9];
        float[] actual = new float[9];
        fit.getValues(expected);
        view.getDrawMatrix().getValues(actual);
        assertArrayEquals(expected, actual, 0.01f);
        idle(10000);
        assertTrue(activity.isFinishing());
    }
}
