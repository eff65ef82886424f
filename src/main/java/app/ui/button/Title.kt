/*
 * Title text with optional accessories before and after; defaults leave lines unbounded and
 * truncation unset.
 */
package app.ui.button

import text.TextSource
import android.text.TextUtils

data class Title(
    val title: TextSource,
    val before: Accessory? = null,
    val after: Accessory? = null,
    val maxLines: Int = Int.MAX_VALUE,
    val overflow: TextUtils.TruncateAt? = null,
)
