/*
 * Robolectric tests of the app's exchanges with StandInServer, which is started once for the
 * class. They cover grid thumbnails loading, a differing stored catalogue being replaced by the
 * online one, and the ad configuration being stored and parsed. They also cover a picture's zip
 * being downloaded and unpacked, or its absence closing the paint screen. served fetches a URL
 * directly, so expectations come from what the server returns rather than from copies in the test.
 */
package com.draletro.number.paint.free.paint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.draletro.number.paint.free.R;
import com.draletro.number.paint.free.activity.MainActivity;
import com.draletro.number.paint.free.data.service.PaintFileService;
import com.draletro.number.paint.free.utils.AppConfig;
import com.draletro.number.paint.free.utils.DecryptInputStream;
import com.draletro.number.paint.free.utils.MmkvManager;
import com.draletro.number.paint.free.view.CustomSvgImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The app's exchanges with the stand-in server: thumbnails, catalogue, ad config, picture zips. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServerDataTest {
    /**
     * Base address for reading the served catalogue and for the zip URLs that openPicture builds.
     */
    private static final String BASE = "https://www.colorbook.example";

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Reads a URL's whole body as UTF-8 with plain java.net.URL, bypassing the app, and closes the
     * stream through try-with-resources.
     */
    private static String served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void gridThumbnailsLoadFromServer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array, since the lambda assigns the RecyclerView it finds.
        RecyclerView[] grid = new RecyclerView[1];
        waitFor(() -> (grid[0] = main.findViewById(R.id.recyclerview_content)) != null
                && grid[0].findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder first = grid[0].findViewHolderForAdapterPosition(0);
        // only a loaded thumbnail enables the item
        waitFor(() -> first.itemView.isEnabled());
        assertNotNull(((ImageView) first.itemView.findViewById(R.id.iv_paint_thumbnail)).getDrawable());
    }

    /**
     * MMKV is seeded with text that differs from the served catalogue. After getOnLineData on a
     * fresh view model, MMKV must end up holding exactly the served text.
     */
    @Test
    public void onlineCatalogueReplacesDifferentStoredOne() throws Exception {
        String catalogue = served(BASE + "/painting1.json");
        MmkvManager.INSTANCE.encodePainData("older catalogue");
        new PaintListViewModel(RuntimeEnvironment.getApplication()).getOnLineData();
        waitFor(() -> catalogue.equals(MmkvManager.INSTANCE.decodePainData()));
    }

    @Test
    public void adConfigFromServerIsStoredAndRead() throws Exception {
        String adConfig = served("https://config.example/adconfig.txt");
        // Starting MainActivity is enough to fetch the ad configuration, which MMKV must then hold
        // verbatim.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> adConfig.equals(MmkvManager.INSTANCE.decodeAdConfigList()));
        // the served list is in ascending info; it is read best first
        assertEquals("standin-inter-2", AppConfig.INSTANCE.getAdBean().getPaint().getInter().get(0).getId());
    }

    /**
     * Builds a PaintWorkItem pointing at the item's zip and lets PaintActivity.Companion.start
     * make the intent from a bare caller activity. It then builds PaintActivity from that intent,
     * bypassing the grid.
     */
    private static PaintActivity openPicture(String itemId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PaintWorkItem item = new PaintWorkItem(itemId);
        item.setUrl(BASE + "/zip/" + itemId + ".zip");
        PaintActivity.Companion.start(caller, item);
        return Robolectric.buildActivity(PaintActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void openingPictureDownloadsAndUnzipsItsData() throws Exception {
        PaintActivity activity = openPicture("tree");
        CustomSvgImageView view = activity.findViewById(R.id.svg_imageview);
        // Once the SVG is loaded, data1 must sit under the app's files directory at paint/tree and
        // decrypt through DecryptInputStream to exactly the served tree.svg bytes; the colours
        // file must exist too.
        waitFor(() -> view.getSvg() != null);
        File data1 = PaintFileService.INSTANCE.getPaintSVGFile("tree");
        assertEquals(new File(activity.getFilesDir(), "paint/tree/data1"), data1);
        try (InputStream in = new DecryptInputStream(new FileInputStream(data1))) {
            assertArrayEquals(Files.readAllBytes(new File(StandInServer.CONTENT, "pictures/Nature/tree.svg").toPath()),
                    in.readAllBytes());
        }
        assertTrue(PaintFileService.INSTANCE.getPaintColorsFile("tree").isFile());
    }

    @Test
    public void pictureWithoutZipOnServerClosesPaintScreen() throws Exception {
        // For an id with no zip on the server, the paint screen must finish itself rather than
        // stay open.
        PaintActivity activity = openPicture("missing");
        waitFor(activity::isFinishing);
    }
}
