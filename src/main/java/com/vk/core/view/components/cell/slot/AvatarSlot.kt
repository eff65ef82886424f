/*
 * Wraps a VkAvatar as a cell slot whose look comes entirely from bind, which applies the pixel
 * size, roundness, scale type and image from AvatarSlotParams. Release and applySize use the no-op
 * defaults, so a requested Slot.Size is ignored.
 */
package com.vk.core.view.components.cell.slot

import android.content.Context
import android.widget.ImageView
import androidx.annotation.Px
import com.vk.core.view.components.avatar.VkAvatar
import com.vk.core.view.model.AvatarModel
import ui.common.createFrameLayoutParams

internal class AvatarSlot(context: Context) : Slot<AvatarSlot.AvatarSlotParams> {

    override val view: VkAvatar = VkAvatar(context).apply {
        layoutParams = createFrameLayoutParams()
    }

    override fun release() = reset()

    fun bind(params: AvatarSlotParams) {
        view.setFixedSize(params.size)
        view.setRound(params.isRound)
        view.scaleType = params.scaleType
        view.load(params.image)
    }

    override fun applySize(size: Slot.Size) = checkSize(size)

    /**
     * isRound defaults to true and scaleType to CENTER_CROP.
     */
    class AvatarSlotParams(
        val image: AvatarModel,
        @Px
        val size: Int,
        val isRound: Boolean = true,
        val scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
    )
}
