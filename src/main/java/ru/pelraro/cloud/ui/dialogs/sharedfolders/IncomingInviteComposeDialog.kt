/*
 * Shows an invitation dialog with a title and two equal-width buttons, agree and disagree, built
 * on AbstractComposeDialog and CloudDialog. newInstance puts the invite in the fragment arguments,
 * and the invite property reads it back from there. Either button first dismisses the dialog and
 * then reports the invite to the parent fragment through IncomingInviteListener. Dismissing
 * through CloudDialog's onDismiss reports nothing.
 */
package ru.pelraro.cloud.ui.dialogs.sharedfolders

import android.os.Build
import android.os.Parcelable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import fenvono.LocalCloudShapes
import app.cloud.colors.LocalCloudColors
import dialogs.AbstractComposeDialog
import dialogs.CloudDialog
import ru.pelraro.cloud.R
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButton
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

class IncomingInviteComposeDialog : AbstractComposeDialog() {

    /**
     * Looked up from the parent fragment on every access. If the parent does not implement
     * IncomingInviteListener this is null, and the buttons only dismiss.
     */
    private val listener get() = parentFragment as? IncomingInviteListener

    /**
     * Read from the arguments on each access. It throws if the fragment has no arguments or the
     * ARG_INVITE entry is missing.
     */
    private val invite: IncomingInviteData
        get() {
            val bundle = requireArguments()
            // The typed getter is only available from API 33
            val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable(ARG_INVITE, IncomingInviteData::class.java)
            } else {
                bundle.getParcelable(ARG_INVITE)
            }
            return requireNotNull(parcelable) as IncomingInviteData
        }

    @Composable
    override fun Content(onConfirm: () -> Unit, onDismiss: () -> Unit) {
        CloudDialog(
            {
                Text(
                    text = stringResource(R.string.shared_folders_invite_header),
                    color = LocalCloudColors.current.textColors.title,
                    style = LocalCloudTextStyles.current.dialogTitle()
                )
            },
            {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Both boxes have weight 1f, so the row's width, minus the 8.dp gap, is split
                    // evenly between the two buttons.
                    Box(modifier = Modifier.weight(1f)) {
                        InviteActionButton(stringResource(R.string.shared_folders_invite_agree), ::acceptInvite)
                    }
                    Box(modifier = Modifier.weight(1f)) {
                        InviteActionButton(stringResource(R.string.shared_folders_invite_disagree), ::declineInvite)
                    }
                }
            },
            onDismiss
        )
    }

    /**
     * Accept and decline both dismiss first and then notify the listener with the invite read from
     * the arguments at click time.
     */
    private fun acceptInvite() {
        dismiss()
        listener?.onAccept(invite)
    }

    private fun declineInvite() {
        dismiss()
        listener?.onDecline(invite)
    }

    companion object {
        private const val ARG_INVITE = "ARG_INVITE"

        @JvmStatic
        fun newInstance(invite: IncomingInviteData) = IncomingInviteComposeDialog().apply {
            arguments = bundleOf(
                ARG_INVITE to invite
            )
        }
    }
}

/**
 * The label is passed as text and also drawn again in content, where Text is colored with the
 * value the content lambda receives.
 */
@Composable
private fun InviteActionButton(text: String, onClick: () -> Unit) {
    val style = LocalCloudTextStyles.current.buttonText.let {
        // Only the line height changes, to 24.sp. Every other attribute of the theme's button text
        // style is kept.
        it.copy(lineHeight = 24.sp)
    }

    CloudButton(
        modifier = Modifier.fillMaxWidth(),
        shape = LocalCloudShapes.current.buttonShape(),
        text = text,
        textStyle = style,
        padding = PaddingValues(
            vertical = 10.dp
        ),
        colors = CloudButtonAppearance.transparent(),
        onClick = onClick,
        content = { color ->
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                color = color,
                style = style
            )
        }
    )
}
