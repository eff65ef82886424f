package com.vk.core.compose.component.banner

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * BannerTextConstraints — ограничения для конечного фонового изображения баннера:
 * все 4 стороны привязаны к границам баннера.
 *
 * Сигнатура: `(ConstrainScope) -> Unit`.
 */
object BannerTextConstraints : (ConstrainScope) -> Unit {

    /**
     * Delegates so the object can be passed as a constrainAs lambda.
     */
    override fun invoke(scope: ConstrainScope): Unit = applyTextConstraints(scope)

    fun applyTextConstraints(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        // The end image is stretched to the whole banner and drawn centered, matching the start
        // image bounds.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
    }

}
