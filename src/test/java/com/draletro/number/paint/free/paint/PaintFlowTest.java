/*
 * End-to-end Robolectric tests of painting, started from MainActivity's grid with pictures served
 * by StandInServer. Leaving through the quit dialog keeps painted regions, and a restarted replay
 * ends once. Filling the last region leads to PaintFinishActivity, whose save and next buttons
 * close the loop with the item shown as completed. click captures the intent a grid item starts,
 * and open builds PaintActivity from it, waiting until the paint view has its current paths;
 * native graphics mode lets drawn pixels be read back.
 */
package com.draletro.number.paint.free.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.draletro.number.paint.free.R;
import com.draletro.number.paint.free.activity.MainActivity;
import com.draletro.number.paint.free.view.CustomSvgImageView;
import com.draletro.number.paint.free.view.SVGReplayView;
import com.draletro.number.paint.free.view.svg.SVG;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Quit-and-resume and finish, started from the catalogue grid on the stand-in server's pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintFlowTest {
    // Nature: fish (body, tail, bubble1, bubble2), flower (petal1..3 first colour, centre, stem), tree
    private Application app;
    private MainActivity main;
    private RecyclerView grid;

    /**
     * The server starts before any activity so that the catalogue and zips can be fetched. grid is
     * assigned inside the condition, and the wait ends once position 1, the one the tests open, is
     * bound.
     */
    @Before
    public void openGrid() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> (grid = main.findViewById(R.id.recyclerview_content)) != null
                && grid.findViewHolderForAdapterPosition(1) != null);
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns the adapter's backing item at a position, so progress the app saves, such as
     * finished paths or the completed flag, is read without inspecting views.
     */
    private PaintWorkItem item(int position) {
        return ((PaintCategoryListAdapter) grid.getAdapter()).getListItem().get(position);
    }

    /**
     * Drains intents already recorded on the application, so the one returned is caused by this
     * click, or is null if the click started nothing.
     */
    private Intent click(int position) {
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    private CustomSvgImageView open(int position) throws InterruptedException {
        PaintActivity activity = Robolectric.buildActivity(PaintActivity.class, click(position)).setup().get();
        CustomSvgImageView view = activity.findViewById(R.id.svg_imageview);
        waitFor(() -> view.getCurrentPaths() != null);
        return view;
    }

    /**
     * Looks a region up by id in the loaded SVG; the cast requires each id these tests name to be
     * a path element.
     */
    private static SVG.Path path(CustomSvgImageView view, String id) {
        return (SVG.Path) view.getSvg().getElementById(id);
    }

    @Test
    public void quitStoresWhatWasPaintedAndReopeningRestoresIt() throws Exception {
        CustomSvgImageView view = open(1);
        view.fillPath(path(view, "petal1"));
        view.fillPath(path(view, "petal2"));
        PaintActivity activity = (PaintActivity) view.getContext();
        // Back opens the quit dialog rather than leaving, so the quit button of the latest dialog
        // is clicked.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.quit_btn).performClick();
        assertTrue(activity.isFinishing());
        // Polled rather than asserted at once, as the saved count may land after the activity is
        // finishing.
        waitFor(() -> item(1).getFinishPath() == 2);

        CustomSvgImageView reopened = open(1);
        assertTrue(path(reopened, "petal1").isPaint());
        assertTrue(path(reopened, "petal2").isPaint());
        assertFalse(path(reopened, "petal3").isPaint());
    }

    /**
     * Plays the same two regions twice in a row on a standalone replay view. After a second of
     * looper time the finish listener must have run once, so a restart replaces the running replay
     * instead of adding another.
     */
    @Test
    public void replayStartedAgainFinishesOnce() throws Exception {
        SVG svg = open(1).getSvg();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SVGReplayView replay = new SVGReplayView(host);
        host.setContentView(replay);
        shadowOf(Looper.getMainLooper()).idle();
        int[] finished = {0};
        replay.setOnAnimationFinishListener(() -> finished[0]++);
        replay.playSVG(svg, List.of("petal1", "stem"));
        replay.playSVG(svg, List.of("petal1", "stem"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, finished[0]);
    }

    /**
     * Fills the fish's four regions directly and builds PaintFinishActivity from the intent
     * PaintActivity started. The replay's frame must show each region's colour, save must insert
     * into MediaStore and toast success, and next must close the screen, leaving item 0 completed
     * and its click starting nothing.
     */
    @Test
    public void lastRegionOpensReplaySaveAndNextAndMarksTheItemCompleted() throws Exception {
        CustomSvgImageView view = open(0);
        String[] ids = {"body", "tail", "bubble1", "bubble2"};
        for (String id : ids) {
            view.fillPath(path(view, id));
        }
        PaintActivity activity = (PaintActivity) view.getContext();
        waitFor(activity::isFinishing);
        // Glide's thumbnail may land on the replay view after the replay ends, so the pixels are
        // taken from the drawable that the replay shows when it calls its finish listener. The
        // replay can end while the screen is set up, so that listener is wrapped once onCreate
        // has set it.
        Bitmap[] shown = new Bitmap[1];
        // Registered once PaintActivity is finishing, so it acts on PaintFinishActivity, the only
        // activity built after this point; it assumes the created activity has the replay view.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPostCreated(Activity created, Bundle savedInstanceState) {
                SVGReplayView replay = created.findViewById(R.id.svg_replay_view);
                SVGReplayView.OnAnimationFinishListener appListener = replay.getOnAnimationFinishListener();
                replay.setOnAnimationFinishListener(() -> {
                    shown[0] = ((BitmapDrawable) replay.getDrawable()).getBitmap();
                    appListener.onFinish();
                });
            }

            // The remaining callbacks are required by the interface and are left empty.
            public void onActivityCreated(Activity created, Bundle savedInstanceState) {}
            public void onActivityStarted(Activity started) {}
            public void onActivityResumed(Activity resumed) {}
            public void onActivityPaused(Activity paused) {}
            public void onActivityStopped(Activity stopped) {}
            public void onActivitySaveInstanceState(Activity saved, Bundle outState) {}
            public void onActivityDestroyed(Activity destroyed) {}
        });
        PaintFinishActivity finish = Robolectric.buildActivity(PaintFinishActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        View watermark = finish.findViewById(R.id.watermark);
        // The watermark at full opacity is taken as the end of the finish screen's sequence; the
        // test relies on the replay having ended and set shown[0] by then.
        waitFor(() -> watermark.getAlpha() == 1f);
        Bitmap replayed = shown[0];
        // The test takes the picture as 500 units wide. For example, a 1000-pixel bitmap gives
        // scale 2, and inner point (120, 80) is read at (240, 160).
        float scale = replayed.getWidth() / 500f;
        for (String id : ids) {
            Point point = path(view, id).getInnerPoint();
            int pixel = replayed.getPixel((int) (point.x * scale), (int) (point.y * scale));
            int colour = path(view, id).getPaintableColor();
            // Each channel may differ by up to 8 from the region's colour, to allow for resampling
            // at that pixel.
            assertEquals(Color.red(colour), Color.red(pixel), 8);
            assertEquals(Color.green(colour), Color.green(pixel), 8);
            assertEquals(Color.blue(colour), Color.blue(pixel), 8);
        }

        finish.findViewById(R.id.save).performClick();
        // Only the first recorded insert is checked, and it must target external images.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
        assertEquals(finish.getString(R.string.paint_finish_save_toast_success), ShadowToast.getTextOfLatestToast());
        finish.findViewById(R.id.next).performClick();
        assertTrue(finish.isFinishing());

        // The completed flag and then the bound view's badge are polled, as both may update after
        // next closes the screen.
        waitFor(() -> item(0).isFinished());
        waitFor(() -> grid.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.iv_completed).getVisibility() == View.VISIBLE);
        // Because the queue is drained first, click returns null, showing that a completed item
        // starts nothing.
        assertNull(click(0));
    }
}
