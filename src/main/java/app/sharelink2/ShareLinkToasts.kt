/*
 * Shows web-link status toasts that use a custom layout with an icon or a progress spinner, a
 * message, and a spot near the top or bottom edge. Each function for a link operation cancels the
 * last toast it showed, which is held in a file-level variable, and then stores the new one. So a
 * progress toast is replaced by its success or failure toast rather than queued behind it.
 * makeToast works out the icon and the spinner from the toast type, and buildToastView inflates
 * the layout and shows the toast before returning it.
 */
package app.sharelink2

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.ToastShareLinkLayoutBinding
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.ui.weblink.toast.ShareLinkToastType

/**
 * One slot for each link operation, shared by every call to that operation's function, and each
 * stays null until its first toast is shown.
 */
private var linkCreateToast: Toast? = null
private var linkToggleToast: Toast? = null
private var linkCopyToast: Toast? = null
private var linkEditToast: Toast? = null
private var linkRemoveToast: Toast? = null
private var linkAccessToast: Toast? = null

object ShareLinkToasts {

/**
 * A plain short toast with a fixed message; it is not stored, so later calls never cancel it.
 */
fun showErrorToast(activity: FragmentActivity, t: Throwable) {
    Toast.makeText(activity, R.string.weblink_error, Toast.LENGTH_SHORT).show()
}

/**
 * Static for Java callers; the toast goes to the top unless isBottomGravityToast is true, and it
 * is not tracked in any slot.
 */
@JvmStatic
fun showSuccessToast(context: Context, isBottomGravityToast: Boolean = false) {
    makeToast(context, R.string.weblink_success_message, ShareLinkToastType.SUCCESS, isBottomGravityToast)
}

fun showRemoveLinkToast(context: Context, toastType: ShareLinkToastType) {
    // Cancelling first stops a still-visible progress toast from lingering while its result toast
    // appears.
    linkRemoveToast?.cancel()
    linkRemoveToast = when(toastType) {
        ShareLinkToastType.PROGRESS -> makeToast(context, R.string.weblink_remove_link_toast, ShareLinkToastType.PROGRESS)
        ShareLinkToastType.SUCCESS -> makeToast(context, R.string.weblink_remove_link_toast_success, ShareLinkToastType.SUCCESS)
        ShareLinkToastType.FAIL -> makeToast(context, R.string.weblink_remove_link_toast_error, ShareLinkToastType.FAIL)

    }
}

fun showAccessLinkToast(context: Context, toastType: ShareLinkToastType) {
    linkAccessToast?.cancel()
    linkAccessToast = when(toastType) {
        ShareLinkToastType.PROGRESS -> makeToast(context, R.string.weblink_edit_link_access_link_toast, ShareLinkToastType.PROGRESS)
        ShareLinkToastType.SUCCESS -> makeToast(
            context,
            R.string.weblink_edit_link_access_link_toast_success,
            ShareLinkToastType.SUCCESS
        )
        ShareLinkToastType.FAIL -> makeToast(context, R.string.weblink_edit_link_access_link_toast_error, ShareLinkToastType.FAIL)

    }
}

fun showEditLinkToast(context: Context, toastType: ShareLinkToastType) {
    linkEditToast?.cancel()
    linkEditToast = when(toastType) {
        ShareLinkToastType.PROGRESS -> makeToast(context, R.string.weblink_edit_link_toast, ShareLinkToastType.PROGRESS)
        ShareLinkToastType.SUCCESS -> makeToast(
            context,
            R.string.weblink_edit_link_toast_success,
            ShareLinkToastType.SUCCESS)
        ShareLinkToastType.FAIL -> makeToast(context, R.string.weblink_edit_link_toast_error, ShareLinkToastType.FAIL)
    }
}

fun showToggleLinkToast(context: Context, toastType: ShareLinkToastType) {
    linkToggleToast?.cancel()
    linkToggleToast = when(toastType) {
        ShareLinkToastType.PROGRESS -> makeToast(context, R.string.weblink_toggle_link_toast, ShareLinkToastType.PROGRESS)
        ShareLinkToastType.SUCCESS -> makeToast(
            context,
            R.string.weblink_toggle_link_toast_success,
            ShareLinkToastType.SUCCESS
        )
        ShareLinkToastType.FAIL -> makeToast(context, R.string.weblink_toggle_link_toast_error, ShareLinkToastType.FAIL)
    }

}
/**
 * The create-link flow follows the same cancel-and-replace pattern as the other operations.
 */
fun showCreateLinkToast(context: Context, expires: Long?, toastType: ShareLinkToastType) {
    linkCreateToast?.cancel()
    linkCreateToast = when (toastType) {
        ShareLinkToastType.PROGRESS -> makeToast(
            context,
            R.string.weblink_create_link_toast,
            ShareLinkToastType.PROGRESS
        )
        ShareLinkToastType.SUCCESS -> {
            // expires only picks the text: null gives the permanent-link message, and any value
            // gives the temporary-link message, whose number is never shown.
            if (expires == null) {
                makeToast(
                    context,
                    R.string.weblink_create_link_toast_success,
                    ShareLinkToastType.SUCCESS
                )
            } else {
                makeToast(
                    context,
                    R.string.weblink_create_temp_link_toast_success,
                    ShareLinkToastType.SUCCESS
                )
            }
        }
        ShareLinkToastType.FAIL -> {
            makeToast(context, R.string.weblink_create_link_toast_error, ShareLinkToastType.FAIL)
        }
    }
}

fun makeToast(context: Context, @StringRes textId: Int, toastType: ShareLinkToastType, isBottomGravityToast: Boolean = false): Toast {
    val message = context.getString(textId)

    // PROGRESS and FAIL both get the error icon, but for PROGRESS buildToastView hides the icon
    // and shows the spinner in its place.
    val iconId = when(toastType) {
        ShareLinkToastType.SUCCESS -> R.drawable.action_complete
        else -> R.drawable.action_error
    }

    val isProgress = when(toastType) {
        ShareLinkToastType.PROGRESS -> true
        else -> false
    }
    // The returned toast is already on screen; callers keep it only to cancel it later.
    return buildToastView(context, message, iconId, isProgress, isBottomGravityToast)
}

@SuppressLint("InflateParams")
private fun buildToastView(
    context: Context,
    text: String,
    iconId: Int,
    showProgress: Boolean,
    isBottomGravityToast: Boolean
): Toast {
    // Inflated with no parent because a custom toast view has no container to attach to.
    val contentView =
        LayoutInflater.from(context).inflate(R.layout.toast_share_link_layout, null)

    with(ToastShareLinkLayoutBinding.bind(contentView)) {
        toastShareLinkIcon.setImageResource(iconId)
        // Icon and spinner are mutually exclusive, so exactly one of them is visible.
        toastShareLinkIcon.setVisible(!showProgress)
        toastShareLinkProgress.setVisible(showProgress)
        messageText.text = text
    }

    return Toast(context).apply {
        view = contentView

        // Both branches center the toast horizontally and offset it by the size_16dp dimension
        // from the chosen edge.
        if (isBottomGravityToast) {
            setGravity(
                Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM,
                0,
                context.resources.getDimensionPixelOffset(R.dimen.size_16dp)
            )
        } else {
            setGravity(
                Gravity.CENTER_HORIZONTAL or Gravity.TOP,
                0,
                context.resources.getDimensionPixelOffset(R.dimen.size_16dp)
            )
        }
        duration = Toast.LENGTH_SHORT
        // Shown inside apply, so makeToast never hands back a toast that has not yet been
        // displayed.
        show()
    }
}

fun showCopyLinkToast(context: Context, toastType: ShareLinkToastType) {
    // Same cancel-then-store order as the other operations, so copy toasts never stack.
    linkCopyToast?.cancel()
    linkCopyToast = when(toastType) {
        ShareLinkToastType.PROGRESS -> makeToast(context, R.string.weblink_copy_link_toast, ShareLinkToastType.PROGRESS)
        ShareLinkToastType.SUCCESS -> makeToast(context,
            R.string.weblink_copy_link_toast_success,
            ShareLinkToastType.SUCCESS)
        ShareLinkToastType.FAIL -> makeToast(context, R.string.weblink_copy_link_toast_error, ShareLinkToastType.FAIL)

    }
}
}
