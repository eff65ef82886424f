package viewext

import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import app.viewext.setTextColor as setThemedTextColor
import theme.ThemeColors

/**
 * Text colour from a colour resource, themed: app.viewext's TextView.setTextColor(@ColorRes) under the name the
 * view components call (a plain `setTextColor(res)` call would reach TextView's own setTextColor(int) member).
 */
fun TextView.setTextColorRes(@ColorRes colorRes: Int) = setThemedTextColor(colorRes)

/** Static form of [setTextColorRes]. */
fun setTextColor(textView: TextView, @ColorRes textColor: Int) = textView.setTextColorRes(textColor)

/** Text colour from a theme attribute (theme.ThemeColors.setTextColorAttr). */
fun TextView.setTextColorAttr(@AttrRes attr: Int) = ThemeColors.setTextColorAttr(this, attr)
