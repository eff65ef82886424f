/*
 * Builds a vertical header with an app icon, a title that contains the app's name and a message
 * line, stacked in the order they are added in init. The icon view comes from the image loader
 * provided by SuperappBridges. bind fills the icon and title from a WebApiApplication. setMessage
 * sets the message text on its own, from a string resource id. Neither method reads state set by
 * the other, so they can be called in any order.
 */
package com.vk.superapp.browser.internal.ui.identity.views

import browserres.StringRes
import theme.ThemeColors
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.core.ui.image.VKImageController
import com.vk.core.util.ScreenUtils
import com.vk.external.miniapp.net.app.WebApiApplication
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.ui.UiDrawables
import com.vk.typography.FontFamily
import com.vk.typography.setFont
import app.resids.ResourceIds

internal class IdentityHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Created once per header, with its view added in init, so every bind call loads into this
     * same controller.
     */
    private val imageController = SuperappBridges.superappImage.imageLoader.create(context)
    private val titleView = TextView(context)
    private val messageView = TextView(context)

    init {
        val padding = ScreenUtils.dp(18)
        setPadding(padding, ScreenUtils.dp(28), padding, padding)
        orientation = VERTICAL
        addView(
            imageController.view,
            LayoutParams(imageSize, imageSize).apply {
                gravity = Gravity.CENTER
            }
        )
        ThemeColors.setTextColorAttr(titleView, ResourceIds.titleTextColor)
        titleView.gravity = Gravity.CENTER_HORIZONTAL
        titleView.setFont(FontFamily.MEDIUM, 20f)
        titleView.setPadding(0, ScreenUtils.dp(16), 0, 0)
        addView(titleView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        messageView.gravity = Gravity.CENTER_HORIZONTAL
        messageView.setFont(FontFamily.REGULAR, 14f)
        ThemeColors.setTextColorAttr(messageView, ResourceIds.messageTextColor)
        messageView.setPadding(0, ScreenUtils.dp(8), 0, 0)
        addView(messageView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun bind(app: WebApiApplication) {
        // The icon is requested with size argument 150 but shown in a 72dp box with corner radius
        // 14. A placeholder drawable is passed for use while the image loads.
        imageController.load(
            app.getIconUrl(150),
            VKImageController.ImageParams(cornerRadius = 14f, placeholderResId = UiDrawables.appPlaceholder)
        )
        // The app title is put into a format string resource, so the surrounding wording comes
        // from resources.
        titleView.text = context.getString(StringRes.identityTitleFormat, app.title)
    }

    /**
     * Takes a resource id, not text, and getString throws if the id does not exist.
     */
    fun setMessage(messageResId: Int) {
        messageView.text = context.getString(messageResId)
    }

    companion object {
        /**
         * Converted once, when the companion is first used, and then shared by every header
         * instance.
         */
        private val imageSize = ScreenUtils.dp(72)
    }
}
