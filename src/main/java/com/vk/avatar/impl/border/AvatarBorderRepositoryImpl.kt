/*
 * Serves avatar borders through a keyed cache. getAvatarBorder works out a theme id from the
 * context, puts it with the config and colors provider into a key, and passes the context and key
 * to the cache, which was built with createAvatarBorder as its method. The builder receives only
 * the config and colors, so the theme id is in the key just to make keys for different themes
 * differ.
 */
package com.vk.avatar.impl.border

import android.content.Context
import app.avatar.border.AvatarBorderLayerBuilder
import app.avatar.border.BorderDecorationMapper
import avatar.VKAvatarConfig as AvatarConfig
import cache.KeyedCache
import theme.ThemeColors
import ui.shape2.AvatarBorderResult
import ui.shape2.BorderFactory
import ui.theme.ThemedContextWrapper
import ui.theme2.BorderColorsProvider

internal class AvatarBorderRepositoryImpl(
    private val avatarBorderMapper: AvatarBorderLayerBuilder,
    private val avatarDecorationMapper: BorderDecorationMapper
) : BorderFactory {

    private val borderCache = KeyedCache<VKAvatarDataCacheKey, AvatarBorderResult, Context>(
        method = ::createAvatarBorder
    )

    override fun getAvatarBorder(
        context: Context,
        config: AvatarConfig,
        avatarBorderColorsProvider: BorderColorsProvider
    ): AvatarBorderResult {
        // A themed wrapper supplies its own theme id, and any other context uses the global
        // ThemeColors id. If the chosen id is null, 0 is used.
        val themeId = when (context) {
            is ThemedContextWrapper -> context.themeID
            else -> ThemeColors.themeId
        } ?: 0

        return borderCache(
            context,
            VKAvatarDataCacheKey(
                config = config,
                themeId = themeId,
                avatarBorderColorsProvider = avatarBorderColorsProvider
            )
        )
    }

    private fun createAvatarBorder(
        context: Context,
        params: VKAvatarDataCacheKey
    ): AvatarBorderResult =
        avatarBorderMapper.build(
            context,
            config = params.config,
            avatarBorderColorsProvider = params.avatarBorderColorsProvider
        )

    /**
     * Being a data class, two keys with equal config, theme id and provider are equal and hash
     * alike.
     */
    private data class VKAvatarDataCacheKey(
        val config: AvatarConfig,
        val themeId: Int,
        val avatarBorderColorsProvider: BorderColorsProvider,
    )
}
