/*
 * Converts dp values to pixels and lays activity content out edge to edge, padded by the system
 * bars and display cutout. setInsetsListener records the view's padding when it is called and
 * installs a listener that hands that padding to the caller's callback with each inset dispatch.
 * It then requests insets straight away, or on first attach if the view is not yet in a window.
 * applySystemBarsPadding sends the decor view through that path, with applySystemBarsInsetPadding
 * as the callback.
 */
package team.vk.cloud.core.utils.android.view

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.util.TypedValue
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Конвертирует [dp] в пиксели.
 */
@Suppress("MaxLineLength")
fun Int.dpToPx(resources: Resources): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this + 0.5f,
    resources.displayMetrics,
)

/**
 * Конвертирует [dp] в пиксели c конвертацией в Int.
 */
fun Int.dpToPxInt(context: Context): Int = dpToPx(context.resources).toInt()

/**
 * Включает expanded отображение контента в [Activity] системных барах.
 */
fun Activity.applyEdgeToEdge() {
    // Only on API 35 and later does this stop decor fitting and clear the bar colours; on older
    // versions the window is left unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        // Lets content draw under the status and navigation bars, and the transparent colours
        // below let it show through.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
    }
}

/**
 * Установка слушателя для окна.
 */
fun View.setInsetsListener(
    onApplyWindowInsets: (view: View, windowInsets: WindowInsetsCompat, initialPadding: Rect) -> WindowInsetsCompat,
) {
    // Captured once at registration, so padding the callback sets later never reaches the next
    // call: every dispatch sees the original padding.
    val initialPadding = Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)
    val listener = OnApplyWindowInsetsListener { view, windowInsets ->
        onApplyWindowInsets(view, windowInsets, initialPadding)
    }
    ViewCompat.setOnApplyWindowInsetsListener(this, listener)
    requestApplyInsetsWhenAttached()
}

/**
 * Устанавливает [WindowInsetsCompat.Type.systemBars] InsetsListener, который добавляет их как отступы.
 */
fun Activity.applySystemBarsPadding() {
    // If the activity has no window yet, no listener is registered.
    window?.decorView?.setInsetsListener(::applySystemBarsInsetPadding)
}

private fun applySystemBarsInsetPadding(
    view: View,
    windowInsets: WindowInsetsCompat,
    initialPadding: Rect,
): WindowInsetsCompat {
    // Combines system bars with the display cutout, each side taking the larger value; for
    // example, a 24px status bar under a 30px cutout gives a top inset of 30.
    val insets = windowInsets.getInsets(
        WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout(),
    )

    // Replaces the padding with the insets, without adding the recorded initialPadding.
    view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
    // CONSUMED keeps these insets from reaching the decor view's children.
    return WindowInsetsCompat.CONSUMED
}

private fun View.requestApplyInsetsWhenAttached() {
    // A request made before attachment is not dispatched, so a detached view waits for its first
    // attach.
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The listener removes itself first, so insets are requested only on the first
                // attach, not on later reattaches.
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
}

/**
 * Same as [setInsetsListener]: [onApplyWindowInsets] gets the view's padding from before any insets.
 */
fun View.doOnApplyWindowInsets(
    onApplyWindowInsets: (view: View, windowInsets: WindowInsetsCompat, initialPadding: Rect) -> WindowInsetsCompat,
) = setInsetsListener(onApplyWindowInsets)

/**
 * The helpers above for Java callers and for callers that name them through this object.
 */
object DimensionUtils {

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = dp.dpToPxInt(context)

    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int = dp.dpToPxInt(context)

    // Unlike the Int overloads, this adds no 0.5 dp before scaling; at density 2, dpToPx(10,
    // context) gives (10 + 0.5) × 2 = 21, while dpToPx(10f, context) gives 20.
    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    @JvmStatic
    fun dpToPixels(context: Context, dp: Int): Int = dp.dpToPxInt(context)

    /** Lays the activity's content out under the system bars. */
    @JvmStatic
    fun prepareWindow(activity: Activity) = activity.applyEdgeToEdge()

    @JvmStatic
    fun setupEdgeToEdge(activity: Activity) = activity.applyEdgeToEdge()

    @JvmStatic
    fun setupActivityWindow(activity: Activity) = activity.applyEdgeToEdge()

    @JvmStatic
    fun applyToContent(activity: Activity) = activity.applyEdgeToEdge()

    /** Pads the activity's content by the system bars. */
    @JvmStatic
    fun applyWindowInsets(activity: Activity) = activity.applySystemBarsPadding()

    @JvmStatic
    fun applyInsets(activity: Activity) = activity.applySystemBarsPadding()

    @JvmStatic
    fun prepareLayout(activity: Activity) = activity.applySystemBarsPadding()

    @JvmStatic
    fun setInsetsListener(
        view: View,
        onApplyWindowInsets: (view: View, windowInsets: WindowInsetsCompat, initialPadding: Rect) -> WindowInsetsCompat,
    ) = view.setInsetsListener(onApplyWindowInsets)

    @JvmStatic
    fun doOnApplyWindowInsets(
        view: View,
        onApplyWindowInsets: (view: View, windowInsets: WindowInsetsCompat, initialPadding: Rect) -> WindowInsetsCompat,
    ) = view.setInsetsListener(onApplyWindowInsets)
}
