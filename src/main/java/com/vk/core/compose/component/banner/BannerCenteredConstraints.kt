package com.vk.core.compose.component.banner

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * BannerCenteredConstraints — ограничения для слота [BannerBefore].
 *
 * Конец слота привязан к началу [anchor]; при [VerticalAlignment.Center]
 * низ дополнительно привязан к низу баннера.
 *
 * Сигнатура: `(ConstrainScope) -> Unit`.
 */
class BannerCenteredConstraints(
    private val anchor: ConstrainedLayoutReference,
    private val verticalAlignment: VerticalAlignment,
) : (ConstrainScope) -> Unit {

    /**
     * Delegates so the object can be passed as a constrainAs lambda.
     */
    override fun invoke(scope: ConstrainScope): Unit = applyCenteredConstraints(scope)

    fun applyCenteredConstraints(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(anchor.start)
        // With Top only the top is linked, so the slot stays pinned up; with Center linking both
        // top and bottom centers it vertically.
        if (verticalAlignment == VerticalAlignment.Center) {
            scope.bottom.linkTo(scope.parent.bottom)
        }
        // wrapContent lets an absent before slot shrink to zero width, so the middle slot starts
        // at the parent edge.
        scope.width = Dimension.wrapContent
        scope.height = Dimension.wrapContent
    }

}
