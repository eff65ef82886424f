/*
 * Subtitle text with optional side accessories, line limit and truncation, plus an optional click
 * callback that is null by default.
 */
package app.ui.button

import text.TextSource
import android.text.TextUtils

data class Subtitle(
    val subtitle: TextSource,
    val before: Accessory? = null,
    val after: Accessory? = null,
    val maxLines: Int = Int.MAX_VALUE,
    val overflow: TextUtils.TruncateAt? = null,
    val onClick: (() -> Unit)? = null,
)
