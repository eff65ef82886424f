/*
 * Constrains the middle slot of a banner: its start follows the end of trailingAnchor, its end
 * stops at titleAnchor when base is non-null and at textAnchor otherwise, and its width fills the
 * gap between them. Implementing (ConstrainScope) -> Unit lets an instance go straight to
 * constrainAs.
 */
package com.vk.core.compose.component.banner

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * BannerActionConstraints — ограничения для среднего слота баннера.
 *
 * Начало привязано к концу [trailingAnchor], конец — к началу [titleAnchor],
 * если [base] задан, иначе к началу [textAnchor].
 *
 * Сигнатура: `(ConstrainScope) -> Unit`.
 */
class BannerActionConstraints(
    private val base: BannerBase?,
    private val titleAnchor: ConstrainedLayoutReference,
    private val textAnchor: ConstrainedLayoutReference,
    private val trailingAnchor: ConstrainedLayoutReference,
    private val verticalAlignment: VerticalAlignment,
) : (ConstrainScope) -> Unit {

    /**
     * Only forwards to applyActionConstraints.
     */
    override fun invoke(scope: ConstrainScope): Unit = applyActionConstraints(scope)

    fun applyActionConstraints(scope: ConstrainScope) {
        // In VkBanner titleAnchor is the base slot and textAnchor the after slot, so with base =
        // null the end lands on afterRef.start.
        val anchor = if (base != null) {
            titleAnchor.start
        } else {
            textAnchor.start
        }
        scope.start.linkTo(trailingAnchor.end)
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(anchor)
        // Top always links to the parent, so Top alignment pins the slot upward. Center also links
        // the bottom, which centres it between both parent edges.
        if (verticalAlignment == VerticalAlignment.Center) {
            scope.bottom.linkTo(scope.parent.bottom)
        }
        // The width equals the span between the two horizontal links.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.wrapContent
    }

}
