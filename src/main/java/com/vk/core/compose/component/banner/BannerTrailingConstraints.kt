/*
 * Constrains the base slot that follows the middle slot: it starts at anchor's end, spans the
 * parent's full height, keeps its content width, and is laid out only when base is non-null. As in
 * the other constraint classes, invoke just forwards to the apply method.
 */
package com.vk.core.compose.component.banner

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility

/**
 * BannerTrailingConstraints — ограничения для слота [BannerBase] после среднего слота.
 *
 * Начало привязано к концу [anchor]; слот скрыт, если [base] отсутствует.
 *
 * Сигнатура: `(ConstrainScope) -> Unit`.
 */
class BannerTrailingConstraints(
    private val anchor: ConstrainedLayoutReference,
    private val base: BannerBase?,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope): Unit = applyTrailingConstraints(scope)

    fun applyTrailingConstraints(scope: ConstrainScope) {
        // In VkBanner the middle slot's end also links back to this slot's start, so the two
        // reference each other.
        scope.start.linkTo(anchor.end)
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.width = Dimension.wrapContent
        scope.height = Dimension.fillToConstraints
        // Gone takes the slot out of layout space, unlike Invisible, which would keep its size.
        scope.visibility = if (base != null) {
            Visibility.Visible
        } else {
            Visibility.Gone
        }
    }

}
