/*
 * Root sealed type for all promo cases, each exposing a string key.
 */
package team.vk.cloud.ai.photo.improving.api.domain.model.promo

sealed interface Promo {
    val key: String
}
