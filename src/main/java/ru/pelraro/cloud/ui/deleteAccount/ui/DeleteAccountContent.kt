/*
 * Renders a scrollable delete-account bottom sheet with a close icon, a banner, a title and
 * description, delete and dismiss buttons, and an optional second confirmation dialog. The
 * composable holds no flow state of its own: the caller passes every flag, and each user action
 * goes back out through a callback. Custom semantics keys attach the banner's drawable id and
 * painter type so UI tests can check them. On every composition it tells the host whether sheet
 * gestures are allowed. When isSheetDismissed is true, a one-shot effect calls hideSelf.
 */
package ru.pelraro.cloud.ui.deleteAccount.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import app.cloud.colors.LocalCloudColors
import dialogs.DialogButtonProps
import dialogs.TwoButtonsDialog
import ru.pelraro.cloud.R
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.reporting.packets.eventPacket
import ru.pelraro.cloud.resources.composereplacer.AsyncImagePainter
import ru.pelraro.cloud.resources.composereplacer.painterResource
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.PrimaryDangerButton
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.SecondaryDefaultButton

/**
 * Name under which the banner's drawable resource id is exposed in the semantics tree.
 */
private const val DRAWABLE_ID_KEY = "DrawableResId"

/**
 * Name under which the semantics tree records whether the banner painter is an AsyncImagePainter.
 */
private const val PAINTER_INSTANCE_KEY = "PainterInstance"

/**
 * Typed semantics keys, so tests can read the values back as an Int and a Boolean.
 */
val DrawableId = SemanticsPropertyKey<Int>(DRAWABLE_ID_KEY)
val PainterInstance = SemanticsPropertyKey<Boolean>(PAINTER_INSTANCE_KEY)

/**
 * Delegated extension properties let a semantics block assign these keys with plain property
 * syntax, as the banner image does.
 */
var SemanticsPropertyReceiver.drawableId by DrawableId
var SemanticsPropertyReceiver.painterInstance by PainterInstance

@Composable
fun DeleteAccountContent(
    isSecondVerificationVisible: Boolean,
    isMainDialogVisible: Boolean,
    isLoading: Boolean,
    isSheetDismissed: Boolean = false,
    onMainDialogDeleteClicked: () -> Unit,
    onSecondVerificationDialogDeleteClicked: () -> Unit,
    onDismissOrCancelSecondVerificationDialog: () -> Unit,
    hideSelf: () -> Unit,
    setIsSheetGestureEnabled: (Boolean) -> Unit,
) {
    // Remembered so the close icon's clickable keeps one interaction source across recompositions
    // instead of getting a new one each time.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .verticalScroll(rememberScrollState())
            .testTag("DELETE_ACCOUNT_BOTTOM_SHEET_TEST_TAG"),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Close icon: a click calls hideSelf only while isMainDialogVisible is false, so the sheet
        // cannot be closed from here while the main dialog flag is set.
        Image(
            painter = painterResource(id = R.drawable.ic_close_24),
            contentDescription = null,
            modifier = Modifier
                .padding(16.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(bounded = false),
                    onClick = { if (!isMainDialogVisible) hideSelf() },
                )
                .align(Alignment.End)
                .testTag("CLOSE_BUTTON_TEST_TAG"),
        )
        // Held in a val so the painter that is drawn is the same instance whose type is recorded
        // in semantics below.
        val bannerPainter = painterResource(id = R.drawable.img_la_sad_cloud)
        Image(
            painter = bannerPainter,
            contentDescription = null,
            modifier = Modifier
                .padding(top = 4.dp)
                .align(Alignment.CenterHorizontally)
                .testTag("DELETE_ACCOUNT_BOTTOM_SHEET_BANNER")
                .semantics {
                    drawableId = R.drawable.img_la_sad_cloud
                    // True only when painterResource returned an AsyncImagePainter for this
                    // drawable; otherwise false.
                    painterInstance = bannerPainter is AsyncImagePainter
                },
        )
        Text(
            text = stringResource(id = R.string.delete_account_bottom_sheet_title),
            modifier = Modifier
                .testTag("DELETE_ACCOUNT_BOTTOM_SHEET_TITLE_TEST_TAG"),
            textAlign = TextAlign.Center,
            style = LocalCloudTextStyles.current.titleH4,
        )
        Text(
            text = stringResource(id = R.string.delete_account_bottom_sheet_description),
            modifier = Modifier
                .padding(start = 24.dp, top = 8.dp, end = 24.dp)
                .testTag("DELETE_ACCOUNT_BOTTOM_SHEET_DESCRIPTION_TEST_TAG"),
            textAlign = TextAlign.Center,
            style = LocalCloudTextStyles.current.body,
        )
        // The isLoading flag only drives the button's loading appearance here; the click forwards
        // straight to onMainDialogDeleteClicked.
        PrimaryDangerButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(top = 40.dp)
                .testTag("DELETE_ACCOUNT_BUTTON_TEST_TAG"),
            text = stringResource(id = R.string.delete_account_bottom_sheet_delete),
            textStyle = LocalCloudTextStyles.current.button,
            textColor = LocalCloudColors.current.text.onAccent,
            paddings = PaddingValues(horizontal = 24.dp, vertical = 16.dp),
            colors = CloudButtonAppearance.negative(),
            loading = isLoading
        ) {
            onMainDialogDeleteClicked()
        }
        // Dismiss always reports the cancel-request event, even when hideSelf is then skipped
        // because isMainDialogVisible is true.
        SecondaryDefaultButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 16.dp)
                .testTag("DISMISS_BUTTON_TEST_TAG"),
            text = stringResource(id = R.string.delete_account_bottom_sheet_dismiss),
            colors = CloudButtonAppearance.secondary(),
            onClick = {
                reportPacket(eventPacket("event_delete_account_cancel_request"))
                if (!isMainDialogVisible) hideSelf()
            },
        )
        // Called directly during composition, so it runs on every recomposition. For example,
        // isMainDialogVisible = true passes false and locks sheet gestures; the next recomposition
        // with false passes true again.
        setIsSheetGestureEnabled(!isMainDialogVisible)
        // The dialog stays on screen for as long as the caller passes true. Neither button changes
        // that flag here; the negative button reports the cancel-confirm event and then calls the
        // caller's callback.
        if (isSecondVerificationVisible) {
            TwoButtonsDialog(
                title = stringResource(id = R.string.delete_account_second_verification_title),
                description = stringResource(id = R.string.delete_account_second_verification_description),
                textColor = LocalCloudColors.current.texts.primary,
                positiveButtonProps = DialogButtonProps(
                    text = stringResource(id = R.string.delete_account_second_verification_positive_button_title),
                    onClick = { onSecondVerificationDialogDeleteClicked() },
                ),
                negativeButtonProps = DialogButtonProps(
                    text = stringResource(id = R.string.delete_account_second_verification_negative_button_title),
                    onClick = {
                        reportPacket(eventPacket("event_delete_account_cancel_confirm"))
                        onDismissOrCancelSecondVerificationDialog()
                    }
                ),
            )
        }
        if (isSheetDismissed) {
            // The constant key means the effect starts once when this branch enters composition
            // and does not restart on later recompositions. If isSheetDismissed goes false and
            // then true again, the branch leaves and re-enters composition, so hideSelf runs
            // again.
            LaunchedEffect(key1 = "DISMESS_EFFECT") {
                hideSelf()
            }
        }
    }
}
