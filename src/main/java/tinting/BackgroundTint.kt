package tinting

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.AttrRes
import com.vk.core.extensions.getThemeColor

/**
 * Tints the view's background with the theme colour of [attr] (clearing it is `backgroundTintList = null`).
 */
fun View.applyBackgroundTint(@AttrRes attr: Int) {
    backgroundTintList = ColorStateList.valueOf(context.getThemeColor(attr))
}
