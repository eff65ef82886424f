package app.ui.button

import android.text.TextUtils
import text.TextSource

/**
 * Спецификация для extra-subtitle с опциональными аксессуарами.
 *
 * @param extraSubtitle текст.
 * @param before аксессуар для левой стороны.
 * @param after декоратор для правой стороны.
 */
internal data class ExtraSubtitle(
    val extraSubtitle: TextSource,
    val before: Accessory? = null,
    val after: Accessory? = null,
    val maxLines: Int = Int.MAX_VALUE,
    val overflow: TextUtils.TruncateAt? = null
)
