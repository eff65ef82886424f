package com.vk.core.compose.component.banner

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * BannerFillConstraints — ограничения для заполнения баннера по ширине и высоте.
 *
 * Сигнатура: `(ConstrainScope) -> Unit`.
 *
 * Особенности:
 * - Привязывает все 4 стороны к границам баннера.
 * - Ширина и высота: fillToConstraints.
 */
object BannerFillConstraints : (ConstrainScope) -> Unit {

    /**
     * Delegates so the constraints can be passed wherever a (ConstrainScope) -> Unit is expected.
     */
    override fun invoke(scope: ConstrainScope): Unit = applyFillConstraints(scope)

    fun applyFillConstraints(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        // fillToConstraints with all four sides linked makes the image exactly the banner's size,
        // whatever the image's own size.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
    }

}
