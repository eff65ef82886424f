/*
 * Wraps a content view in a FrameLayout and passes the navigation bar insets it receives to a
 * NavigationBarProtection built on this layout. Insets are requested again on attach, and the
 * alpha and color setters go straight to the protection.
 */
package app.insets

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Простой FrameLayout, который знает о [NavigationBarProtection].
 *
 * В onApplyWindowInsets передает полученные инсеты во внутреннюю защиту.
 */
@SuppressLint("ViewConstructor")
open class InsetProtectionView(context: Context, contentView: View, @ColorInt protectionColor: Int) : FrameLayout(context) {

    private val protection: NavigationBarProtection

    init {
        // Copies the content view's fitsSystemWindows flag, so the wrapper follows the content's
        // choice about system window insets.
        fitsSystemWindows = ViewCompat.getFitsSystemWindows(contentView)
        addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Защита добавляется после контента, чтобы рисоваться поверх него
        protection = NavigationBarProtection(this, protectionColor)
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            applyProtectionInsets(insets)
        }
    }

    /**
     * Only the navigation bar part of the insets reaches the protection. The full insets are
     * returned unconsumed, so children still see them; subclasses can override this to handle
     * other inset types.
     */
    protected open fun applyProtectionInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
        val navigationBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        protection.applyInsets(navigationBar)
        return insets
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Asking for insets on attach makes the listener run once the view is in a window, so the
        // protection gets current insets.
        ViewCompat.requestApplyInsets(this)
    }

    fun setProtectionAlpha(alpha: Float) {
        protection.setProtectionAlpha(alpha)
    }

    fun setProtectionColor(@ColorInt color: Int) {
        protection.setProtectionColor(color)
    }
}
