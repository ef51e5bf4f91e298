/*
 * Robolectric tests of launch and the main screen: with no interstitial shown, the launcher hands
 * off to MainActivity; the tabs and grid follow the catalogue held in MMKV; and only a doubled
 * back press reaches the exit screen. storeCatalogue writes a DES-encrypted catalogue with KEY,
 * and the @After hook writes the bundled one back so each test starts from it. waitFor both idles
 * the main looper and sleeps real time, so results of work done off that looper have time to
 * arrive.
 */
package com.draletro.number.paint.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.draletro.number.paint.free.R;
import com.draletro.number.paint.free.data.service.PaintService;
import com.draletro.number.paint.free.paint.PaintCategory;
import com.draletro.number.paint.free.paint.PaintData;
import com.draletro.number.paint.free.paint.PaintListViewModel;
import com.draletro.number.paint.free.utils.DESUtil;
import com.draletro.number.paint.free.utils.JsonTricks;
import com.draletro.number.paint.free.utils.MmkvManager;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Launch, the catalogue on the main screen (bundled, then stored in MMKV) and leaving by key. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Used both to decrypt the bundled catalogue and to encrypt the stored one, so the app must
     * accept data encrypted with it.
     */
    private static final String KEY = "DES_KEY_PLACEHOLDER";

    @After
    public void restoreBundledCatalogue() {
        MmkvManager.INSTANCE.encodePainData(PaintService.INSTANCE.getPaintData());
    }

    /**
     * At most 500 rounds, each advancing the looper clock 20 ms and sleeping 20 ms, so about 10 s
     * of looper time pass before the final assert fails.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Runs MainActivity through setup and returns once the tabs are filled and the grid
     * RecyclerView can be found, which the tests take to mean the catalogue has loaded.
     */
    private static MainActivity openMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tl_category);
        waitFor(() -> tabs.getTabCount() > 0 && main.findViewById(R.id.recyclerview_content) != null);
        return main;
    }

    /**
     * Finds the launcher through the package's launch intent instead of naming a class, so the
     * test follows whatever the manifest declares.
     */
    @Test
    public void launcherOpensMainScreenWhenNoInterstitialShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs what the launcher posted to the main thread before its started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenShowsBundledCatalogueWithAdSlots() throws Exception {
        PaintData bundled = JsonTricks.getSimpleObject(
                DESUtil.decrypt(KEY, PaintService.INSTANCE.getPaintData()), PaintData.class);
        MainActivity main = openMain();
        TabLayout tabs = main.findViewById(R.id.tl_category);
        assertEquals(bundled.getItems().size(), tabs.getTabCount());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            assertEquals(bundled.getItems().get(i).getCategory_name(), tabs.getTabAt(i).getText().toString());
        }
        assertEquals(View.GONE, main.findViewById(R.id.layout_loading).getVisibility());
        RecyclerView.Adapter<?> grid = ((RecyclerView) main.findViewById(R.id.recyclerview_content)).getAdapter();
        PaintCategory first = bundled.getItems().get(0);
        // the first page: its items with one native-ad slot after the third
        assertEquals(first.getData().size() + 1, grid.getItemCount());
        // Type 0 is a picture and type 1 the slot, so five items, for example, give a count of
        // six: positions 0 to 2 are pictures, 3 is the slot and 4 and 5 are the rest. The first
        // category needs at least three items.
        assertEquals(0, grid.getItemViewType(2));
        assertEquals(1, grid.getItemViewType(3));
    }

    private static void storeCatalogue() throws Exception {
        String json = "{\"is_update\":\"0\",\"version_code\":1,\"items\":[{\"category_name\":\"Stored\","
                + "\"data\":[{\"item_id\":\"s1\",\"zip_url\":\"\",\"thumb_url\":\"\",\"is_premium\":0}]}]}";
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DES takes an 8-byte key, so the key's UTF-8 bytes are cut to 8, or padded with zero
        // bytes if shorter.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(KEY.getBytes(StandardCharsets.UTF_8), 8), "DES"));
        MmkvManager.INSTANCE.encodePainData(
                Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8))));
    }

    /**
     * The catalogue is stored before MainActivity starts, so the screen's first load already shows
     * the single Stored tab.
     */
    @Test
    public void catalogueStoredInMmkvReplacesBundledOne() throws Exception {
        storeCatalogue();
        TabLayout tabs = openMain().findViewById(R.id.tl_category);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Stored", tabs.getTabAt(0).getText().toString());
    }

    /**
     * Here the catalogue changes after the screen has loaded. Calling getPaintData on the view
     * model scoped to the activity reloads it, and both the tabs and the grid must shrink to the
     * stored category.
     */
    @Test
    public void catalogueLoadedAgainReplacesTheShownPages() throws Exception {
        MainActivity main = openMain();
        storeCatalogue();
        new ViewModelProvider(main).get(PaintListViewModel.class).getPaintData();
        TabLayout tabs = main.findViewById(R.id.tl_category);
        waitFor(() -> tabs.getTabCount() == 1);
        assertEquals("Stored", tabs.getTabAt(0).getText().toString());
        // One item and no ad slot, since this category has no third item for the slot to follow.
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.recyclerview_content)).getAdapter().getItemCount() == 1);
    }

    /**
     * Two back presses with no time passing between them must start ExitAppActivity and finish the
     * main screen.
     */
    @Test
    public void keyTwiceWithinTwoSecondsReachesExitScreen() throws Exception {
        MainActivity main = openMain();
        pressKey(main);
        pressKey(main);
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(ExitAppActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /**
     * Volume-down pressed twice must show no toast, start nothing and leave the screen open, so
     * only the back key counts toward leaving.
     */
    @Test
    public void otherKeysDoNotLeave() throws Exception {
        MainActivity main = openMain();
        for (int i = 0; i < 2; i++) {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    /**
     * After 2.1 s of looper time, a second back press acts as a first one again: it shows a second
     * toast and starts no activity.
     */
    @Test
    public void singleKeyOnlyShowsToast() throws Exception {
        MainActivity main = openMain();
        pressKey(main);
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_message);
        assertEquals(main.getString(R.string.tap_twice_to_exit), message.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        pressKey(main);
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * A full back press, down then up, followed by idling so that any toast or activity start it
     * posts has happened before the assertions.
     */
    private static void pressKey(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
