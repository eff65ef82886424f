package themeutils

import android.content.Context
import androidx.annotation.AttrRes
import theme.ThemeColors

object ThemeUtils {

    /** The colour the context's theme gives the attribute. */
    fun color(context: Context, @AttrRes attr: Int): Int = ThemeColors.resolveColor(context, attr)
}
