/*
 * Sealed subset of Promo whose cases also name a mount point.
 */
package team.vk.cloud.ai.photo.improving.api.domain.model.promo

sealed interface MountablePromo : Promo {
    val mountPoint: String
}
