/*
 * Sets up VkTopBar instances for auth screens in four forms: back, close, title and picture. Each
 * one applies a static background style. The back and close forms find the bar by id inside a root
 * view and take the middle picture from AuthConfigHolder.authRouter. Those two forms put the
 * active button on one side and a transparent icon with no handler on the other. The title and
 * picture forms work on a bar passed in directly. createPictureMiddle and createTitleMiddle build
 * the middle slot and are shared by these forms.
 */
package com.vk.auth.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import attrres.ResourceIds
import authres.AuthStrings
import authres.AuthViewIds
import com.vk.auth.internal.AuthConfigHolder
import com.vk.core.extensions.getTintedDrawable
import com.vk.core.extensions.resolveColor
import com.vk.core.view.components.topbar.VkTopBar
import com.vk.core.view.components.topbar.VkTopBarStyle
import com.vk.core.view.model.DrawableSources
import com.vk.core.view.model.IconModel
import com.vk.core.view.model.IconTint
import com.vk.core.view.model.ModelExtensions
import com.vk.superapp.ui.ViewIds
import com.vk.superapp.ui.StringIds
import iconres.IconResources
import com.vk.core.text.TextSource

object TopBarFactory {

    fun applyBackTopBar(
        rootView: View,
        onBackClick: () -> Unit,
    ) {
        // A root view with no top bar is left untouched.
        val topBar = rootView.findViewById<VkTopBar>(AuthViewIds.topBar) ?: return
        val ctx = rootView.context

        val backgroundStyle = VkTopBar.Background.StaticBackground()
        topBar.setStyle(
            VkTopBarStyle(
                appearance = backgroundStyle,
            ),
        )
        topBar.setTransformFraction(1f)

        val authRouter = AuthConfigHolder.authRouter
        // A null picture here leads to an empty middle slot.
        val iconDrawable = authRouter.getToolbarPicture(ctx)

        val middle = createPictureMiddle(ctx, iconDrawable, null)
        topBar.setMiddle(middle)

        val backIconRes = IconResources.backIcon
        // The same tint attribute colours both the drawable and the IconTint.
        val drawable = ctx.getTintedDrawable(backIconRes, ResourceIds.topBarIconTint)
        val icon24 = IconModel.fromDrawable(drawable)

        topBar.setBefore(
            VkTopBar.BeforeSlot.Icon(
                icon = ModelExtensions(icon24),
                contentDescription = TextSource.fromRes(AuthStrings.back),
                onClick = onBackClick,
                tint = IconTint.fromColor(ctx.resolveColor(ResourceIds.topBarIconTint)),
            ),
        )

        // The trailing slot gets a fully transparent icon with no click handler or description.
        val actionButton = VkTopBar.Action.Button.IconButton(
            icon = ModelExtensions(IconModel.fromDrawable(ColorDrawable(Color.TRANSPARENT))),
        )

        topBar.setAfter(VkTopBar.Action.ContentFactory.of(actionButton))
    }

    fun createPictureMiddle(
        context: Context,
        picture: Drawable?,
        onPictureViewCreated: ((View) -> Unit)?,
    ): VkTopBar.Middle {
        // With no picture, onPictureViewCreated is not called.
        return if (picture != null) {
            val imageView = ImageView(context).apply {
                // The image view gets a fixed id, so findViewById can locate it.
                id = ViewIds.topBarPicture
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                // CENTER draws the picture at its intrinsic size without scaling it.
                scaleType = ImageView.ScaleType.CENTER
                setImageDrawable(picture)
                contentDescription = context.getString(StringIds.topBarPictureDescription)
            }
            // The caller gets the view before it is wrapped, so it can still adjust it.
            onPictureViewCreated?.invoke(imageView)
            VkTopBar.Middle.Custom(imageView)
        } else {
            VkTopBar.Middle.Empty
        }
    }

    fun applyCloseTopBar(
        rootView: View,
        onCloseClick: () -> Unit,
    ) {
        val topBar = rootView.findViewById<VkTopBar>(AuthViewIds.topBar) ?: return
        val ctx = rootView.context

        val backgroundStyle = VkTopBar.Background.StaticBackground()
        topBar.setStyle(
            VkTopBarStyle(
                appearance = backgroundStyle,
            ),
        )
        topBar.setTransformFraction(1f)

        val authRouter = AuthConfigHolder.authRouter
        val iconDrawable = authRouter.getToolbarPicture(ctx)
        val middle = createPictureMiddle(ctx, iconDrawable, null)
        topBar.setMiddle(middle)

        // The leading slot holds only a transparent icon, with no click handler or description.
        topBar.setBefore(
            VkTopBar.BeforeSlot.Icon(
                icon = ModelExtensions(IconModel.fromDrawable(ColorDrawable(Color.TRANSPARENT))),
            ),
        )

        val closeIconRes = IconResources.closeIcon
        val drawable = ctx.getTintedDrawable(closeIconRes, ResourceIds.topBarIconTint)
        val icon24 = IconModel.fromDrawable(drawable)

        val actionButton = VkTopBar.Action.Button.IconButton(
            icon = ModelExtensions(icon24),
            contentDescription = TextSource.fromRes(AuthStrings.close),
            onClick = onCloseClick,
            tint = IconTint.fromColor(ctx.resolveColor(ResourceIds.topBarIconTint)),
        )

        // Only the trailing close button responds to taps.
        topBar.setAfter(VkTopBar.Action.ContentFactory.of(actionButton))
    }

    /**
     * Unlike the other forms, this one leaves the transform fraction untouched.
     */
    fun applyTitleTopBar(
        topBar: VkTopBar,
        title: String,
        onCloseClick: () -> Unit,
    ) {
        val backgroundStyle = VkTopBar.Background.StaticBackground()
        topBar.setStyle(
            VkTopBarStyle(
                appearance = backgroundStyle,
            ),
        )
        // Passing null removes the leading slot entirely.
        topBar.setBefore(null)

        val closeIconRes = IconResources.closeIcon
        // The close icon comes straight from the resource with no explicit tint, unlike in
        // applyCloseTopBar.
        val icon24 = DrawableSources(closeIconRes)

        val actionButton = VkTopBar.Action.Button.IconButton(
            icon = icon24,
            contentDescription = TextSource.fromRes(AuthStrings.close),
            onClick = onCloseClick,
        )
        topBar.setAfter(VkTopBar.Action.ContentFactory.of(actionButton))

        val middle = createTitleMiddle(title)
        topBar.setMiddle(middle)
    }

    /**
     * Only the background, transform fraction and middle change; the leading and trailing slots
     * are left as they were.
     */
    fun applyPictureTopBar(
        topBar: VkTopBar,
        picture: Drawable?,
        onPictureViewCreated: ((View) -> Unit)?,
    ) {
        val backgroundStyle = VkTopBar.Background.StaticBackground()
        topBar.setStyle(
            VkTopBarStyle(
                appearance = backgroundStyle,
            ),
        )
        topBar.setTransformFraction(1f)

        val context = topBar.getContext()
        val middle = createPictureMiddle(context, picture, onPictureViewCreated)
        topBar.setMiddle(middle)
    }

    /**
     * Builds a middle slot holding only the title text.
     */
    fun createTitleMiddle(title: String): VkTopBar.Middle {
        return VkTopBar.Middle.Text(
            title = VkTopBar.Middle.Text.Title(
                title = title,
            ),
        )
    }
}
