import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.navigation.fragment.NavHostFragment
import com.zenbeno.app.R
import com.zenbeno.app.grantAccess
import com.zenbeno.app.launchApp
import com.zenbeno.app.layOut
import com.zenbeno.app.settle
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start under Robolectric, its host here: the real App, then MainActivity as the launcher
 * starts it; prints the screen it reached and writes target/screens/<screen>.png.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * A later start (the first start already done on this device): add -Dstart=later; to tap views by their
 * text in turn, -Dtap="Label,Label"; to grant all-files, usage and location access first, -Dgrant=all. The host's side (setUpDevice) is the tests' own.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        if (System.getProperty("grant") == "all") grantAccess()
        val activity = launchApp(later = System.getProperty("start") == "later")
        // -Dtap="Label,Label": taps the views showing these texts in turn, as a user would
        System.getProperty("tap")?.split(",")?.filter { it.isNotBlank() }?.forEach { label ->
            val window = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window ?: activity.window
            window.decorView.run { // a phone screen's size: home's tiles lie in a sheet that only a sized screen lays out
                measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY))
                layout(0, 0, 720, 1280)
            }
            val view = find(window.decorView, label.trim()) ?: error("no view shows \"$label\"")
            generateSequence(view) { it.parent as? android.view.View }.first { it.isClickable }.performClick()
            settle(10)
        }
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val screen = host.childFragmentManager.primaryNavigationFragment ?: host.childFragmentManager.fragments.lastOrNull()
        val name = screen?.javaClass?.simpleName ?: "none"
        println("Screen reached: $name")
        val root = activity.window.decorView
        root.measure(
            android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        dump(root, "")
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File("target/screens").apply { mkdirs() }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun find(v: android.view.View, label: String): android.view.View? =
        if ((v as? android.widget.TextView)?.text?.toString() == label && v.isShown) v
        else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), label) } }

    private fun dump(v: android.view.View, indent: String) {
        val text = (v as? android.widget.TextView)?.text?.let { " \"$it\"" } ?: ""
        println("$indent${v.javaClass.simpleName} ${v.width}x${v.height} vis=${v.visibility}$text")
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$indent  ")
    }
}
