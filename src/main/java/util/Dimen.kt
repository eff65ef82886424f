package util

import android.content.Context
import team.vk.cloud.core.utils.android.view.dpToPxInt

/**
 * Converts density-independent pixels to whole pixels for the context's display.
 */
object Dimen {
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = dp.dpToPxInt(context)
}
