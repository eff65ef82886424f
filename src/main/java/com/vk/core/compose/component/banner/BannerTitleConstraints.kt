package com.vk.core.compose.component.banner

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * BannerTitleConstraints — ограничения для слота [BannerAfter] внутри баннера.
 *
 * Особенности:
 * - Если [base] отсутствует, начало слота привязывается к концу [anchor].
 * - Верх, конец и низ привязаны к границам баннера.
 *
 * Сигнатура: `(ConstrainScope) -> Unit`.
 */
class BannerTitleConstraints(
    private val base: BannerBase?,
    private val anchor: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    /**
     * Delegates so the object can be passed as a constrainAs lambda.
     */
    override fun invoke(scope: ConstrainScope): Unit = applyTitleConstraints(scope)

    fun applyTitleConstraints(scope: ConstrainScope) {
        // With a base present the start is left unlinked; the middle slot already ends at the base
        // slot.
        if (base == null) {
            scope.start.linkTo(anchor.end)
        }
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.width = Dimension.wrapContent
        // Height fills from parent top to bottom, so the after slot spans the banner's full
        // height.
        scope.height = Dimension.fillToConstraints
    }

}
