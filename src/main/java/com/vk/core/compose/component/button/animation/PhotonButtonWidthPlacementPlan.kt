package com.vk.core.compose.component.button.animation

internal data class PhotonButtonWidthPlacementPlan(
    val layoutSize: LayoutSize,
    val childOffsetX: Int,
    val clipContentToLayoutBounds: Boolean
) {
    companion object {
        /**
         * Size/content plan for the measured content.
         *
         * The child is centered horizontally by its measured width inside [layoutSize].
         */
        fun create(
            layoutWidth: Int,
            layoutHeight: Int,
            childWidth: Int
        ): PhotonButtonWidthPlacementPlan = PhotonButtonWidthPlacementPlan(
            layoutSize = LayoutSize(width = layoutWidth, height = layoutHeight),
            childOffsetX = (layoutWidth - childWidth) / 2,
            clipContentToLayoutBounds = true
        )
    }
}
