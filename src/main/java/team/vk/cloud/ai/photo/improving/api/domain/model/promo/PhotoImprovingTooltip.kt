/*
 * Promo case for the viewer tooltip, with its key and an alias.
 */
package team.vk.cloud.ai.photo.improving.api.domain.model.promo

data object PhotoImprovingTooltip : Promo {
    override val key: String = "viewer_tooltip"
}

typealias TooltipPromo = PhotoImprovingTooltip
