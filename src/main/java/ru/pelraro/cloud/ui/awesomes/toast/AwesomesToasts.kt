/*
 * Shows short toasts for awesomes operations. Results for adding a favourite, removing a favourite
 * and setting the main photo go through createShareLinkToast, which resolves the text and picks an
 * icon. It then hands them to buildShareLinkToast, which inflates the share-link layout and shows
 * it near the top of the screen. A PROGRESS request to any of those three methods shows nothing.
 * The share-link init, download and remove errors use plain platform text toasts instead.
 */
package ru.pelraro.cloud.ui.awesomes.toast

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import ru.pelraro.cloud.R
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.ui.weblink.toast.ShareLinkToastType

import v9.ViewIds

object AwesomesToasts {

    /**
     * Result kind passed by callers; only SUCCESS and FAIL are mapped onto a ShareLinkToastType
     * and produce a toast.
     */
    enum class ToastType {
        SUCCESS, FAIL, PROGRESS
    }

    fun showFavouriteToast(context: Context, toastType: ToastType) {
        when (toastType) {
            ToastType.SUCCESS -> createShareLinkToast(
                context,
                R.string.awesomes_toast_add_favourite_success,
                ShareLinkToastType.SUCCESS
            )
            ToastType.FAIL -> createShareLinkToast(
                context,
                R.string.awesomes_toast_add_favourite_fail,
                ShareLinkToastType.FAIL
            )
            // A PROGRESS request is accepted but produces no toast.
            ToastType.PROGRESS -> { }
        }
    }

    fun showRemoveFavouriteToast(context: Context, toastType: ToastType) {
        when (toastType) {
            ToastType.SUCCESS -> createShareLinkToast(
                context,
                R.string.awesomes_toast_remove_favourite_success,
                ShareLinkToastType.SUCCESS
            )
            ToastType.FAIL -> createShareLinkToast(
                context,
                R.string.awesomes_toast_remove_favourite_fail,
                ShareLinkToastType.FAIL
            )
            ToastType.PROGRESS -> { }
        }
    }

    fun showSetMainPhotoToast(context: Context, toastType: ToastType) {
        when (toastType) {
            ToastType.SUCCESS ->
                createShareLinkToast(
                    context,
                    R.string.awesomes_toast_set_main_photo_success,
                    ShareLinkToastType.SUCCESS
                )
            ToastType.FAIL ->
                createShareLinkToast(
                    context,
                    R.string.awesomes_toast_set_main_photo_fail,
                    ShareLinkToastType.FAIL
                )
            ToastType.PROGRESS -> {
            }
        }
    }

    /**
     * Plain platform toast, so it does not use the share-link layout, icon or top gravity of the
     * custom toasts.
     */
    fun showShareLinkInitErrorToast(context: Context) {
        Toast.makeText(
            context,
            R.string.awesomes_toast_share_link_msg_init_error,
            Toast.LENGTH_SHORT
        ).show()
    }

    fun showDownloadFailToast(context: Context) {
        Toast.makeText(context, R.string.awesomes_toast_download_fail, Toast.LENGTH_SHORT).show()
    }

    fun showRemoveFailToast(context: Context) {
        Toast.makeText(context, R.string.awesomes_toast_remove_fail, Toast.LENGTH_SHORT).show()
    }

    /**
     * The text is resolved first, so an unknown messageId throws from getString before any view is
     * inflated.
     */
    private fun createShareLinkToast(
        context: Context,
        messageId: Int,
        shareLinkToastType: ShareLinkToastType
    ) {
        val message = context.getString(messageId)
        // Every type other than SUCCESS gets the fail icon, including PROGRESS; for PROGRESS the
        // icon is hidden in buildShareLinkToast anyway.
        val iconId = when (shareLinkToastType) {
            ShareLinkToastType.SUCCESS -> R.drawable.ic_share_link_toast_success
            else -> R.drawable.ic_share_link_toast_fail
        }
        val isProgressType = shareLinkToastType == ShareLinkToastType.PROGRESS

        buildShareLinkToast(context, message, iconId, isProgressType)
    }

    /**
     * The layout is inflated with a null parent, which is what the InflateParams lint check flags.
     * apply configures the new Toast, and show() is then called on it, so the method returns Unit
     * rather than the Toast.
     */
    @SuppressLint("InflateParams")
    private fun buildShareLinkToast(context: Context, message: String, imgRes: Int, isProgressType: Boolean) = Toast(context).apply {
        val toastLayout =
            LayoutInflater.from(context).inflate(R.layout.toast_share_link_layout, null)
        toastLayout.findViewById<ImageView>(ViewIds.toast_share_link_icon).setImageResource(imgRes)
        // Together with the next line, this keeps the icon and the progress bar mutually
        // exclusive: exactly one of them is visible.
        toastLayout.findViewById<ImageView>(ViewIds.toast_share_link_icon).setVisible(!isProgressType)
        toastLayout.findViewById<ProgressBar>(ViewIds.toast_share_link_progress).setVisible(isProgressType)
        toastLayout.findViewById<TextView>(ViewIds.toast_share_link_text).text = message

        view = toastLayout
        // Anchors the toast at the top centre with no horizontal shift, moved down by the
        // toast_copy_link_top_offset dimension in pixels.
        setGravity(
            Gravity.TOP or Gravity.CENTER_HORIZONTAL,
            0,
            context.resources.getDimensionPixelOffset(R.dimen.toast_copy_link_top_offset)
        )
        duration = Toast.LENGTH_SHORT
    }.show()
}
