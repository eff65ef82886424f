/*
 * Hosts a DivKit banner view and keeps its variables in step with the device: locale, orientation,
 * tablet flag, system-bar insets and screen size in dp. createDivView builds the view, attaches an
 * insets listener to its root and sets locale and orientation. onConfigurationChanged refreshes
 * those two, while the inset and screen-size variables change only when insets are dispatched. The
 * activity draws edge to edge, so the insets reach the banner as variables rather than being
 * applied to the views.
 */
package app.banner

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import banner.BannerConfiguration
import banner.createBannerView
import bannerui.R
import com.yandex.div.core.view2.Div2View

open class BannerActivity : AppCompatActivity() {
    private var divView: Div2View? = null

    companion object {
        /**
         * It is declared in the companion as an extension on BannerActivity so that it can reach
         * the instance's divView. When divView is null, nothing is set, but the insets are still
         * consumed.
         */
        private fun BannerActivity.applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            divView?.apply {
                setVariable("is_tablet", this@applyInsets.resources.getBoolean(R.bool.is_tablet).toString())
                setVariable("safe_area_inset_top", systemBarsInsets.top.toDp(this@applyInsets).toString())
                setVariable("safe_area_inset_bottom", systemBarsInsets.bottom.toDp(this@applyInsets).toString())
                setVariable("safe_area_inset_left", systemBarsInsets.left.toDp(this@applyInsets).toString())
                setVariable("safe_area_inset_right", systemBarsInsets.right.toDp(this@applyInsets).toString())

                // Bar insets converted to dp are added to the configuration's dp size. For
                // example, screenHeightDp 800 with a 24 dp top and a 48 dp bottom gives 872.
                populateScreenSize(
                    screenH = this@applyInsets.resources.configuration.screenHeightDp + systemBarsInsets.top.toDp(this@applyInsets) + systemBarsInsets.bottom.toDp(this@applyInsets),
                    screenW = this@applyInsets.resources.configuration.screenWidthDp + systemBarsInsets.left.toDp(this@applyInsets) + systemBarsInsets.right.toDp(this@applyInsets),
                )
            }
            // Returning CONSUMED stops the insets from being passed on to child views.
            return WindowInsetsCompat.CONSUMED
        }
    }

    private fun populateLocale(view: Div2View) {
        val locales = view.resources.configuration.locales
        // Only the first locale's language code is sent, for example "en" for en-US.
        view.setVariable("locale", locales.getPrimaryLocale().language.toString())
    }

    private fun populateOrientation(view: Div2View) {
        view.setVariable(
            "interface_orientation_is_landscape",
            (view.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE).toString()
        )
    }

    private fun Div2View.populateScreenSize(screenH: Int, screenW: Int) {
        setVariable("screen_height", "$screenH")
        setVariable("screen_width", "$screenW")
    }

    fun createDivView(pellaVexConfiguration: BannerConfiguration): Div2View? {
        // Each call replaces divView. If createBannerView returns null, no listener is attached
        // and null is returned.
        divView = createBannerView(pellaVexConfiguration, this)?.apply {
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
                applyInsets(v, insets)
            }
        }
        divView?.let {
            populateLocale(it)
            populateOrientation(it)
        }

        return divView
    }

    /**
     * The inset and screen-size variables are not refreshed here; they follow the next insets
     * dispatch.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        divView?.let {
            populateLocale(it)
            populateOrientation(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
    }
}
