/*
 * Sizes a recycler's bottom shader, collects Flows only while a lifecycle is active, converts dp
 * to pixels, forwards activity results and measures the window and navigation bar. setupLicence
 * combines several of these. When the licence text is shown, its bottom margin is dpToPx(18) plus
 * the bar height from getNavigationBarSize, which compares getWindowSize with getRealScreenSize.
 * All fragment helpers call requireContext, so they need the fragment to be attached or they
 * throw.
 */
package app.mailid.dialogs

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.text.method.LinkMovementMethod
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.pelraro.id.core.MailId
import ru.pelraro.id.extensions.spannable.applySpannable
import ru.pelraro.id.ui.widgets.recycler.MailIdDialogRecycler

private fun syncShaderHeight(shaderView: View, recyclerView: MailIdDialogRecycler) {
    // shader height is offset by the gap between the recycler's bottom and its parent's bottom
    val recyclerParent = recyclerView.parent as View
    // Example: a 40 px shader, with the recycler's bottom at 500 and its parent's bottom at 510,
    // gives 40 + (500 - 510) = 30.
    val newShaderHeight = shaderView.height +
            (recyclerView.bottom - recyclerParent.bottom)
    // The value is assigned only when it differs, so the setter is not called for an unchanged
    // height.
    if (recyclerView.shaderHeight != newShaderHeight) {
        recyclerView.shaderHeight = newShaderHeight
    }
}

internal fun BottomSheetDialogFragment.attachShader(
        recycler: MailIdDialogRecycler,
        shader: View
) {
    // Sizes the shader once, from the current layout. Views that have not been laid out yet report
    // zero for their heights and edges.
    syncShaderHeight(shader, recycler)
}

internal fun <T> LifecycleOwner.collectFlow(
        flow: Flow<T>,
        action: suspend (value: T) -> Unit
) {
    // Collection runs only while the lifecycle is at least STARTED and restarts when it returns
    // there. Because distinctUntilChanged comes after flowWithLifecycle, a value sent again after
    // a restart is dropped if it equals the last one delivered.
    flow.flowWithLifecycle(lifecycle)
            .distinctUntilChanged()
            .onEach(action)
            .launchIn(this.lifecycleScope)
}

internal fun Fragment.dpToPx(dp: Int): Int {
    // Adding 0.5 before truncating rounds to the nearest pixel. For example, 18 dp at density
    // 2.625 is 47.25, plus 0.5 gives 47.75, which becomes 47.
    return (dp * requireContext().resources.displayMetrics.density + 0.5).toInt()
}

internal fun Fragment.forwardResultAndRemove(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
) {
    // The result reaches the parent fragment only if there is one. The removal still happens
    // either way, and the commit is scheduled rather than run at once.
    val parentFragment: Fragment? = parentFragment
    if (parentFragment != null) {
        parentFragment.onActivityResult(requestCode, resultCode, data)
    }
    fragmentManager?.beginTransaction()?.remove(this)?.commit()
}

internal fun Fragment.getWindowSize(): Point {
    val windowManager: WindowManager =
            requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display: Display = windowManager.defaultDisplay
    val point = Point()
    // getSize gives the area left to the app after system decorations such as a navigation bar,
    // unlike getRealSize below.
    display.getSize(point)
    return point
}

internal fun Fragment.getNavigationBarSize(): Point {
    val usableSize = getWindowSize()
    val realSize = getRealScreenSize()
    // A narrower usable width means a side bar, returned as its width with y set to 0. Otherwise a
    // shorter usable height means a bottom bar. For example, 1080x2280 real and 1080x2160 usable
    // give (1080, 120). With no difference the result is (0, 0).
    return when {
        usableSize.x < realSize.x -> {
            Point(realSize.x - usableSize.x, 0)
        }
        usableSize.y < realSize.y -> {
            Point(usableSize.x, realSize.y - usableSize.y)
        }
        else -> Point()
    }
}

internal fun Fragment.getRealScreenSize(): Point {
    val windowManager: WindowManager =
            requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display: Display = windowManager.defaultDisplay
    val point = Point()
    display.getRealSize(point)
    return point
}

internal fun Fragment.setupLicence(
        dialogView: View? = null,
        licenceView: TextView,
        needSpace: Boolean = true
) {
    when {
        // The setting is read on every call. When it is true, the dialog view is shown and the
        // separate licence text is hidden. Otherwise the reverse happens, and the text gets spans,
        // a margin and clickable links.
        MailId.config.isLicenceVisible().invoke() -> {
            dialogView?.apply {
                visibility = View.VISIBLE
            }
            licenceView.visibility = View.GONE
        }
        else -> {
            dialogView?.apply {
                visibility = View.GONE
            }
            licenceView.applySpannable()

            licenceView.layoutParams =
                    (licenceView.layoutParams as? ConstraintLayout.LayoutParams).apply {
                        this?.apply {
                            // Example: 18 dp at density 2 is 36 px, plus a 96 px bottom bar gives
                            // 132 px. A side bar adds nothing.
                            bottomMargin = dpToPx(18) + getNavigationBarSize().y
                        }
                    }
            licenceView.visibility = View.VISIBLE
            licenceView.isClickable = true
            // LinkMovementMethod lets taps on the link spans in the text reach those links.
            licenceView.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
