/*
 * Sets up a screen's VkTopBar with a static background, an empty middle and no trailing slot, and
 * optionally adds a tinted back icon that calls the given handler. The top bar is looked up inside
 * the given view.
 */
package com.vk.auth.init.login

import android.view.View
import com.vk.core.extensions.ContextExtensions
import com.vk.core.extensions.DrawableExtensions
import com.vk.core.view.components.topbar.VkTopBar
import com.vk.core.view.components.topbar.VkTopBarStyle
import com.vk.core.view.model.IconModelFactory
import com.vk.core.view.model.IconTint
import com.vk.core.view.model.ModelExtensions
import icons.IconResources
import resources.StringIds
import g8.ViewIds
import text.TextSource
import theme.ResourceIds

object TopBarConfigurator {

    fun configureTopBar(
        view: View,
        showBackButton: Boolean,
        onBackClick: () -> Unit
    ) {
        // Does nothing when the layout has no top bar.
        val topBar = view.findViewById<VkTopBar>(ViewIds.topBar) ?: return

        // Material overlay is turned off for the static background.
        topBar.style = VkTopBarStyle(
            appearance = VkTopBar.Background.StaticBackground(),
            materialOverlayEnabled = false
        )
        topBar.setTransformFraction(1.0f)

        topBar.setMiddle(VkTopBar.Middle.Empty)

        val backButton: VkTopBar.BeforeSlot.Icon? = if (showBackButton) {
            val context = view.context
            val tintAttr = ResourceIds.iconColor
            // The same theme attribute tints the drawable and sets the icon tint below, so both
            // use one color.
            val drawable = DrawableExtensions.getTintedDrawable(context, IconResources.backIcon, tintAttr)
            val wrappedDrawable = IconModelFactory.wrap(drawable!!)
            val contentDescription = TextSource.fromRes(StringIds.backButtonDescription)
            val tint = IconTint.fromColor(ContextExtensions.resolveColor(context, tintAttr))

            VkTopBar.BeforeSlot.Icon(
                ModelExtensions.toIconModel(wrappedDrawable),
                contentDescription,
                onBackClick,
                tint = tint
            )
        } else {
            null
        }
        // When no back button is requested, null is passed so the leading slot is left empty.
        topBar.setBefore(backButton)
        topBar.setAfter(null)
    }
}
