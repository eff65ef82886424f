/*
 * Shows a confirmation dialog for rejecting an incoming shared-folder invite, and carries that
 * invite in the fragment arguments. newInstance writes the invite into the arguments, and
 * getInvite reads it back from the bundle each time it is called. Content puts CloudDialog
 * together from a body, which shows a title and a text built from the folder and owner names, and
 * from two buttons. Cancel calls onDismiss. OK dismisses the dialog and then passes the invite to
 * the parent fragment's onIgnore, if that parent is an IncomingInviteListener.
 */
package ru.pelraro.cloud.ui.dialogs.sharedfolders

import android.os.Build
import android.os.Parcelable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import app.cloud.colors.CloudTextColors
import app.cloud.colors.LocalCloudColors
import dialogs.AbstractComposeDialog
import dialogs.CloudDialog
import ru.pelraro.cloud.R
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonColors
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudMediumTextButton
import theme.textstyles.CloudTextStyles
import theme.textstyles.LocalCloudTextStyles

/**
 * Create it through newInstance, because getInvite needs the invite to be in the arguments.
 */
class RejectIncomingInviteComposeDialog : AbstractComposeDialog() {

    @Composable
    override fun Content(onConfirm: () -> Unit, onDismiss: () -> Unit) {
        val textStyles = LocalCloudTextStyles.current
        val textColors = LocalCloudColors.current.text
        // This style, headline1 with a 24sp line height, is passed to DialogButtons as the style
        // for the button labels; the body title uses title2 instead.
        val titleTextStyle = textStyles.headline1
            .copy(lineHeight = 24.sp)
        val buttonColors = CloudButtonAppearance.transparent(
            content = textColors.colorTextAccent
        )
        val buttonPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp)

        // The content and buttons lambdas run with ColumnScope and RowScope receivers, and these
        // are passed on as `this`; the dialog itself is passed explicitly because `this` inside
        // the lambdas means the scope.
        CloudDialog(
            content = { DialogBody(textStyles, textColors, this@RejectIncomingInviteComposeDialog, this) },
            buttons = {
                DialogButtons(
                    buttonColors,
                    titleTextStyle,
                    buttonPadding,
                    onDismiss,
                    this@RejectIncomingInviteComposeDialog,
                    this,
                )
            },
            onDismiss = onDismiss,
        )
    }

    @Composable
    private fun DialogBody(
        textStyles: CloudTextStyles,
        textColors: CloudTextColors,
        dialog: RejectIncomingInviteComposeDialog,
        scope: ColumnScope,
    ) {
        Text(
            text = stringResource(id = R.string.dialog_incoming_invite_reject_title),
            color = textColors.colorTextPrimary,
            style = textStyles.title2
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The format arguments go in the order folder name, then owner name; each getInvite call
        // reads the invite from the bundle again.
        Text(
            text = stringResource(
                id = R.string.dialog_incoming_invite_reject_body,
                dialog.getInvite().folderName,
                dialog.getInvite().ownerName,
            ),
            color = textColors.colorTextSecondary,
            style = textStyles.subtitle1
        )
    }

    @Composable
    private fun DialogButtons(
        colors: CloudButtonColors,
        style: TextStyle,
        padding: PaddingValues,
        onCancel: () -> Unit,
        dialog: RejectIncomingInviteComposeDialog,
        scope: RowScope,
    ) {
        // Cancel only runs the onDismiss that Content received; nothing reaches the listener.
        CloudMediumTextButton(
            text = stringResource(android.R.string.cancel),
            appearance = colors,
            style = style,
            padding = padding,
            onClick = onCancel,
        )
        Spacer(Modifier.width(8.dp))
        CloudMediumTextButton(
            text = stringResource(android.R.string.ok),
            appearance = colors,
            style = style,
            padding = padding,
            onClick = remember(dialog) {
                { dialog.rejectInvite() }
            },
        )
    }

    /**
     * The dialog is dismissed first and the listener is told afterwards; if the parent fragment is
     * null or is not an IncomingInviteListener, the rejection is dropped without notice.
     */
    private fun rejectInvite() {
        dismiss()
        (parentFragment as? IncomingInviteListener)?.onIgnore(getInvite())
    }

    private fun getInvite(): IncomingInviteData {
        // Throws IllegalStateException when the fragment has no arguments.
        val args = requireArguments()
        // The typed overload exists only from API 33 on
        val invite: Parcelable? = if (Build.VERSION.SDK_INT >= 33) {
            args.getParcelable(ARG_INVITE, IncomingInviteData::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable<Parcelable>(ARG_INVITE)
        }
        // requireNotNull throws IllegalArgumentException when the key is missing, and the cast
        // throws ClassCastException when some other Parcelable is stored under the key.
        return requireNotNull(invite) as IncomingInviteData
    }

    companion object {
        /**
         * newInstance and getInvite share this bundle key.
         */
        private const val ARG_INVITE = "ARG_INVITE"

        @JvmStatic
        fun newInstance(invite: IncomingInviteData) =
            RejectIncomingInviteComposeDialog().apply {
                arguments = bundleOf(
                    ARG_INVITE to invite,
                )
            }
    }
}
