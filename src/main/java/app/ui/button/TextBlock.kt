/*
 * Closed set of text block variants that a when can match exhaustively; UserStack pairs avatars
 * with an optional count and text.
 */
package app.ui.button

import text.TextSource
import android.text.TextUtils
import com.vk.core.view.components.userstack.UserStackAvatar
import com.vk.core.view.components.userstack.VkUserStack

sealed interface TextBlock {

    /**
     * Defaults are medium size, avatars on the left, no line limit and no truncation.
     */
    data class UserStack(
        val avatars: List<UserStackAvatar>,
        val count: Int? = null,
        val text: TextSource? = null,
        val maxLines: Int = Int.MAX_VALUE,
        val overflow: TextUtils.TruncateAt? = null,
        val size: VkUserStack.Size = VkUserStack.Size.Medium,
        val avatarsPosition: VkUserStack.AvatarsPosition = VkUserStack.AvatarsPosition.Left,
    ) : TextBlock
}
