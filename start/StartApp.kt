// The README's start: runs the app in Robolectric from its launcher, with the server stand-in up,
// and for each screen reached prints its activity and visible texts and writes a PNG of it
// (target/screens). Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draletro.number.paint.free.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.io.File
import java.io.FileOutputStream

/**
 * Native graphics mode makes drawing a view into a Bitmap produce real pixels for the PNGs.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        StandInServer.start()
        try {
            // setup drives the splash through create, start and resume.
            var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            show(activity)
            // The splash starts its successor asynchronously, so this polls. If nothing starts
            // within the wait, the loop never runs and only the splash is captured.
            var next: Intent? = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            while (next != null) {
                // The started intent must name an explicit component, or the !! throws.
                val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                activity = Robolectric.buildActivity(type, next).setup().get()
                // The result is ignored. A screen whose list never fills within 20 s is still
                // captured, just later.
                waitFor { if (catalogueShown(activity.window.decorView)) true else null }
                show(activity)
                // There is no wait here: only an activity started during setup or the wait above
                // continues the walk.
                next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            }
        } finally {
            StandInServer.stop()
        }
    }

    /** Lets the main looper and the app's background work run until [result] answers, for 20 s at most. */
    private fun <T> waitFor(result: () -> T?): T? {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // Idling the main looper first lets posted work run before each check. return leaves
            // waitFor itself.
            result()?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    /**
     * RecyclerView is tested before ViewGroup, so a list is judged by its own visibility and
     * children, not by searching inside it.
     */
    private fun catalogueShown(view: View): Boolean = when (view) {
        is RecyclerView -> view.isShown && view.childCount > 0
        is ViewGroup -> (0 until view.childCount).any { catalogueShown(view.getChildAt(it)) }
        else -> false
    }

    private fun show(activity: Activity) {
        val root = activity.window.decorView
        val texts = ArrayList<String>()
        collectTexts(root, texts)
        println("Screen: ${activity.javaClass.name}")
        texts.forEach { println("  $it") }
        // The size is forced to at least 1, because createBitmap rejects a zero width or height,
        // as a decor view that was never laid out would have.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The file is named after the simple class name, so reaching the same activity twice
        // overwrites its PNG.
        val file = File("target/screens/${activity.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  -> $file")
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        // isShown is false when the view or any ancestor is hidden, so the whole subtree is
        // skipped.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }
}
