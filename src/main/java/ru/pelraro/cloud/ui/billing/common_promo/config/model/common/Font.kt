/*
 * Font families TextConfig can name; only Roboto and VkSansRoman resolve there.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.common

enum class Font {
    Roboto, TTNorms, VkSansRoman,
    ;
}
