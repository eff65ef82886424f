package com.vk.superapp

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.vk.core.snackbar.CoreSnackbar
import com.vk.core.snackbar.HideReason
import com.vk.core.ui.floating_view.FloatingViewGesturesHelper
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKReplacerView
import com.vk.superapp.bridges.SuperappBridges
import com.vk.core.extensions.findActivity
import com.vk.superapp.ui.LayoutIds
import com.vk.superapp.ui.StringIds
import com.vk.superapp.ui.ViewIds
import com.vk.superapp.utils.wrapWithSakTheme
import app.util.AuthLogger

class VkIdSnackbar {

    class AgreementLinkInfo(
        val isVisible: Boolean = false,
        val link: String = ""
    )

    /**
     * A null username selects the message without a name placeholder.
     */
    private fun buildMessage(context: Context, username: String?): String {
        if (username == null) return context.getString(StringIds.vkIdMessage)
        return context.getString(StringIds.vkIdMessageWithName, username)
    }

    /**
     * @param activity - current activity
     * @param username - use null, if you want to hide username block, like "Continue as Name"
     * @param imageUrl - avatar url, null loads an empty url
     * @param vkIdLogo - VK ID logo
     * @param argeementLinkInfo - use AgreementLinkInfo() as default value, if you want to hide agreement link
     * @param onHideListener - it will be called, when snackbar gets hidden or fails to show
     * @param showFromTop - if true, snackbar is shown from top of screen and is swiped up to hide
     * @param horizontalGravity - use Gravity.START, Gravity.END, or Gravity.CENTER to change snackbar's horizontal position
     */
    fun show(
        activity: Activity,
        username: String?,
        imageUrl: String?,
        vkIdLogo: Drawable?,
        argeementLinkInfo: AgreementLinkInfo = AgreementLinkInfo(),
        onHideListener: (() -> Unit)? = null,
        showFromTop: Boolean = false,
        horizontalGravity: Int? = null
    ) {
        val localizedContext = activity.wrapWithSakTheme()
        val vkIDView: View = LayoutInflater.from(localizedContext).inflate(
            LayoutIds.vkIdSnackbar,
            null
        )
        val message = buildMessage(activity, username)

        val titleText: TextView = vkIDView.findViewById(ViewIds.title)
        titleText.text = message

        val logoIcon: ImageView = vkIDView.findViewById(ViewIds.logo)
        logoIcon.setImageDrawable(vkIdLogo)

        val agreementLink: View = vkIDView.findViewById(ViewIds.agreementLink)
        // The click listener is attached even when hidden; a hidden link simply cannot be clicked.
        agreementLink.visibility = if (argeementLinkInfo.isVisible) View.VISIBLE else View.GONE
        agreementLink.setOnClickListener {
            // Opens the link as an external URI; with the default AgreementLinkInfo the link is an
            // empty string.
            onLinkClick(argeementLinkInfo, agreementLink, it)
        }

        // The placeholder view is swapped for the image controller's view before loading, so the
        // avatar lands in the inflated layout.
        val avatarHolder: VKReplacerView = vkIDView.findViewById(ViewIds.imageHolder)
        val imageController = SuperappBridges.superappImage
            .imageLoader
            .create(avatarHolder.context)
        avatarHolder.replaceWith(imageController.view)
        imageController.load(
            imageUrl ?: "",
            VKImageController.ImageParams(
                needBlurPreview = true,
                scaleType = VKImageController.ScaleType.CENTER_CROP
            )
        )

        // The builder gets its own themed context; the inflated view above used a separate one.
        val coreSnackBar = CoreSnackbar.CoreSnackbarBuilder(activity.wrapWithSakTheme())
            .content(vkIDView)
            .hideListener { onSnackbarHidden(onHideListener, it) }

        // Showing from the top also switches the swipe to upward so it dismisses toward the screen
        // edge.
        if (showFromTop) {
            coreSnackBar.topOffset(0)
            coreSnackBar.swipeDirection(FloatingViewGesturesHelper.SwipeDirection.VerticalUp)
        }
        if (horizontalGravity != null) {
            coreSnackBar.horizontalGravity(horizontalGravity)
        }

        val snackbar = coreSnackBar.build()

        // Prefers the window of the activity found from the given one; falls back to the content
        // view only when no window is found.
        val window = activity.findActivity()?.window
        if (window != null) {
            snackbar.showInWindow(window)
        } else {
            // The cast to ViewGroup and showInView may throw; onHideListener is then called so
            // callers still get their single end-of-life callback.
            try {
                (activity.findViewById<View>(android.R.id.content) as ViewGroup).let {
                    snackbar.attachTo(it)
                }
            } catch (e: Exception) {
                onHideListener?.invoke()
                AuthLogger.logInfo("Failed show snackbar: ${e.message}")
            }
        }
    }

    private fun onLinkClick(
        argeementLinkInfo: AgreementLinkInfo,
        agreementLink: View,
        it: View
    ) {
        val uri = Uri.parse(argeementLinkInfo.link)
        SuperappBridges.superappLinksBridge.openExternalLink(agreementLink.context, uri)
    }

    private fun onSnackbarHidden(onHideListener: (() -> Unit)?, it: HideReason) {
        onHideListener?.invoke()
    }
}
