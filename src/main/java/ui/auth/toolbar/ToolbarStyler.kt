/*
 * Switches an auth toolbar and its surrounding backgrounds between a stylized look and the default
 * one, keeping the toolbar's original state in fields between calls. stylizeToolbar records the
 * navigation icon's color filter and the app bar background, then tints the icon, clears the
 * background and swaps the title appearance and picture. restoreToolbar puts the saved values back
 * and then clears them. The two background methods toggle between a hidden background image over a
 * solid content color and a visible transparent image with no content background.
 */
package ui.auth.toolbar

import android.graphics.ColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import app.resids.ResourceIds
import g8.R_drawable
import com.google.android.material.appbar.AppBarLayout
import com.vk.auth.main.LoginViewCustomizer
import com.vk.core.extensions.hide
import com.vk.core.extensions.resolveColorAttr
import com.vk.core.extensions.show
import com.vk.core.extensions.tint
import com.vk.superapp.bridges.SuperappBridges.superappUi
import com.vk.superapp.ui.ButtonMetrics
import com.vk.superapp.ui.toolbar.VkAuthToolbar
import logo.LogoDrawableProvider
import theme.ThemeColors

class ToolbarStyler() {

    private var savedBackground: Drawable? = null
    private var savedColorFilter: ColorFilter? = null
    /**
     * Set only by stylizeToolbar; restoreToolbar returns early while this is false, so restoring
     * before any stylize leaves the toolbar untouched.
     */
    private var isStylized = false

    fun showBackgrounds(
        coordinatorLayoutBackgroundImageView: ImageView?,
        scrollableContentRootView: View?,
        additionalBackground: View?
    ) {
        // The whole call is skipped when the image view is null, even if the other views exist,
        // because its context is needed to resolve the color.
        val context = coordinatorLayoutBackgroundImageView?.context ?: return
        coordinatorLayoutBackgroundImageView.hide()
        scrollableContentRootView?.let {
            // An existing background is kept; only a view without one gets the content color.
            if (it.background == null) {
                it.setBackgroundColor(context.resolveColorAttr(ResourceIds.contentBackground))
            }
        }
        additionalBackground?.hide()
    }

    fun hideBackgrounds(
        coordinatorLayoutBackgroundImageView: ImageView?,
        scrollableContentRootView: View?,
        additionalBackground: View?
    ) {
        coordinatorLayoutBackgroundImageView?.let {
            it.setImageResource(R_drawable.transparent)
            it.show()
        }
        scrollableContentRootView?.background = null
        additionalBackground?.show()
    }

    fun stylizeToolbar(
        toolbar: VkAuthToolbar?,
        toolbarLayout: AppBarLayout?,
        authUiManager: LoginViewCustomizer
    ) {
        val context = toolbar?.context ?: return

        // Captured before the tint is applied so restoreToolbar can put back the earlier filter,
        // which may be null.
        savedColorFilter = toolbar.navigationIcon?.colorFilter
        isStylized = true
        val tintedColor = ThemeColors.resolveColor(context, ResourceIds.toolbarIconTint)
        toolbar.navigationIcon?.tint(tintedColor)
        // Saved before being cleared on the next line so restoreToolbar can reinstate it.
        savedBackground = toolbarLayout?.background
        toolbarLayout?.background = null
        toolbar.setTitleTextAppearance(ButtonMetrics.stylizedTitleAppearance)

        // The picture follows the current theme, and a layered picture gets the same tint
        // attribute as the navigation icon.
        val isLight = !superappUi.isDarkTheme()
        val picture = authUiManager.getToolbarPicture(context, isLight)
        (picture as? LayerDrawable)?.let { LogoDrawableProvider.applyTint(context, it, ResourceIds.toolbarIconTint) }
        toolbar.setPicture(picture)
    }

    fun restoreToolbar(
        toolbar: VkAuthToolbar?,
        toolbarLayout: AppBarLayout?,
        authUiManager: LoginViewCustomizer
    ) {
        // A null toolbar returns before the saved state is touched, so a later call with a real
        // toolbar can still restore it.
        val context = toolbar?.context ?: return
        // Only restore after stylizeToolbar has saved the original state
        if (!isStylized) {
            return
        }

        toolbar.navigationIcon?.colorFilter = savedColorFilter
        toolbarLayout?.background = savedBackground
        toolbar.setTitleTextAppearance(ButtonMetrics.defaultTitleAppearance)
        toolbar.setPicture(authUiManager.getToolbarPicture(context, false))

        // Clearing the saved state makes a second restoreToolbar call without a new stylizeToolbar a
        // no-op.
        savedBackground = null
        savedColorFilter = null
        isStylized = false
    }
}
