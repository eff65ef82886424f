/*
 * Shows a modal bottom sheet of options for a verification code that did not arrive, and sends the
 * user's choice back through onResult. Each choice is a NotReceivedCodeResult packed into a Bundle
 * under the key "NotReceivedCodeResult". The view model supplies the option string pairs, the
 * isCallReceive flag and a remainingSeconds flow, which controls the retry button's enabled state
 * and label. Dismissing the sheet reports Cancel, the retry button reports Retry, and the password
 * button, drawn only when isCallReceive is false, reports Password. The support link reports no
 * result and instead calls viewModel.sendToSupport through ActionThrottle.runThrottled.
 */
package ru.pelraro.authorizationsdk.feature.phone.notreceivedcode.presentation

import app.extensions.findActivity

import android.os.Bundle

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.throttle.ActionThrottle

import bottomsheet.bottomSheetProperties

import com.vk.core.compose.component.AppAnnotatedText
import com.vk.core.compose.component.AppText
import com.vk.core.compose.theme.ThemeScaffold
import com.vk.core.compose.theme.AppTheme

import resources.StringIds

import ru.pelraro.authorizationsdk.feature.authactivity.AuthReadinessChecker

/**
 * LocalContext must resolve to an activity through findActivity. The readiness flag comes from
 * that activity only when it implements AuthReadinessChecker; otherwise it is false.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotReceivedCodeBottomSheet(viewModel: NotReceivedCodeBottomSheetViewModel, onResult: (String, Bundle) -> Unit) {
    val activity = LocalContext.current.findActivity()
    // Keyed on viewModel, so isAvailable is read once per view model instance and not again on
    // recomposition; a change in readiness while the sheet is open is not picked up.
    val isAuthActivityAvailable = remember(viewModel) {
        (activity as? AuthReadinessChecker)?.isAvailable() ?: false
    }

    ThemeScaffold(isAuthActivityAvailable) {
        // Remembered without keys, so this keeps the onResult passed on the first composition; a
        // different onResult passed later is not used.
        val onResultCallback = remember {
            { result: NotReceivedCodeResult ->
                onResult("NotReceivedCodeResult", NotReceivedCodeResult.toBundle(result))
            }
        }
        // Also remembered without keys, so it keeps calling sendToSupport on the first viewModel
        // even if a new one is passed later. It runs only from the support link, never on dismiss.
        val onClose = remember {
            {
                ActionThrottle.runThrottled {
                    viewModel.sendToSupport()
                }
            }
        }
        // Cancel is the result reported for any dismiss request, such as a swipe down or a tap
        // outside the sheet.
        val onCancel = remember { { onResultCallback(NotReceivedCodeResult.Cancel) } }
        // Collected with the lifecycle, by default only while it is at least STARTED; each new
        // value recomposes the retry button's enabled state and label.
        val remainingSeconds by viewModel.remainingSeconds.collectAsStateWithLifecycle()

        // skipPartiallyExpanded = true opens the sheet fully, with no half-expanded stop.
        ModalBottomSheet(
            onDismissRequest = onCancel,
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = AppTheme.colors.background.modal,
            properties = bottomSheetProperties(AppTheme.colors.background.modal),
        ) {
            val colors = AppTheme.colors
            val typography = AppTheme.typography
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 24.dp)
                    .padding(bottom = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // wrapContentWidth makes the text only as wide as its content, so the Column's
                // Start alignment places it at the left; TextAlign.Center only centres lines
                // within that width.
                AppText(
                    text = stringResource(StringIds.notReceivedCodeTitle),
                    modifier = Modifier.wrapContentWidth(),
                    color = colors.text.primary,
                    textAlign = TextAlign.Center,
                    style = typography.title.copy(typography.title.textStyle.copy(fontSize = 20.sp)),
                )
                // The first option adds its own 12dp, so it sits 20dp below the title; with an
                // empty options list, the support heading sits 20dp below instead.
                Spacer(Modifier.height(8.dp))

                // Each pair holds two string resource ids: the first is drawn as a headline and
                // the second as a paragraph beneath it.
                viewModel.getOptions().forEach { (tidResId, resultResId) ->
                    Spacer(Modifier.height(12.dp))
                    AppText(
                        text = stringResource(tidResId),
                        modifier = Modifier.wrapContentWidth(),
                        color = colors.text.primary,
                        textAlign = TextAlign.Start,
                        softWrap = true,
                        style = typography.headline.copy(typography.headline.textStyle.copy(fontSize = 16.sp)),
                    )
                    Spacer(Modifier.height(2.dp))
                    AppText(
                        text = stringResource(resultResId),
                        modifier = Modifier.wrapContentWidth(),
                        color = colors.text.primary,
                        textAlign = TextAlign.Start,
                        softWrap = true,
                        style = typography.paragraph.copy(typography.paragraph.textStyle.copy(fontSize = 16.sp)),
                    )
                }

                Spacer(Modifier.height(12.dp))
                AppText(
                    text = stringResource(StringIds.supportTitle),
                    modifier = Modifier.wrapContentWidth(),
                    color = colors.text.primary,
                    textAlign = TextAlign.Start,
                    softWrap = true,
                    style = typography.headline.copy(typography.headline.textStyle.copy(fontSize = 16.sp)),
                )

                Spacer(Modifier.height(2.dp))
                val supportPretext = stringResource(StringIds.supportDescription)
                val supportLinkText = stringResource(StringIds.supportLink)
                // Builds the pretext, one space, then the link text; only the link text carries
                // the "support" link style and click handling.
                val annotatedSupportString = buildAnnotatedString {
                    append(supportPretext)
                    append(" ")
                    withLink(
                        LinkAnnotation.Clickable(
                            "support",
                            TextLinkStyles(SpanStyle(color = colors.text.link)),
                            remember { LinkInteractionListener { onClose() } }
                        )
                    ) {
                        append(supportLinkText)
                    }
                }
                AppAnnotatedText(
                    text = annotatedSupportString,
                    modifier = Modifier.wrapContentWidth(),
                    color = colors.text.primary,
                    textAlign = TextAlign.Start,
                    softWrap = true,
                    style = typography.paragraph.copy(typography.paragraph.textStyle.copy(fontSize = 16.sp)),
                )

                Spacer(Modifier.height(48.dp))

                // Retry is only sent once the countdown has finished
                val onReplayClick = { if (remainingSeconds == 0) onResultCallback(NotReceivedCodeResult.Retry) }
                // Enabled and label both depend on remainingSeconds == 0. With 5, the button is
                // disabled, uses disabledContainerColor and shows retryButtonCountdown formatted
                // with 5. At 0 it shows retryButton and reports Retry. A negative value also
                // leaves it disabled.
                Button(
                    onClick = onReplayClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp),
                    enabled = remainingSeconds == 0,
                    colors = ButtonDefaults.buttonColors(
                        disabledContainerColor = colors.background.disabled,
                        containerColor = colors.background.accent,
                        contentColor = colors.text.contrast,
                    ),
                    shape = RoundedCornerShape(12.dp),
                    content = {
                        AppText(
                            text = if (remainingSeconds == 0) {
                                stringResource(StringIds.retryButton)
                            } else {
                                // remainingSeconds is passed as the format argument of the
                                // countdown string.
                                stringResource(
                                    StringIds.retryButtonCountdown,
                                    remainingSeconds
                                )
                            },
                            modifier = Modifier.wrapContentWidth(),
                            color = colors.text.contrast,
                            textAlign = TextAlign.Center,
                            softWrap = true,
                            style = typography.headline.copy(typography.headline.textStyle.copy(fontSize = 14.sp)),
                        )
                    }
                )
                Spacer(Modifier.height(12.dp))

                // Drawn only when isCallReceive is false; the trailing 16dp spacer is inside the
                // branch, so the sheet ends 12dp below the retry button when the password button
                // is hidden.
                if (viewModel.isCallReceive.not()) {
                    // Remembered without keys, capturing the first onResultCallback; a click
                    // reports Password.
                    val onPasswordClick = remember { { onResultCallback(NotReceivedCodeResult.Password) } }
                    Button(
                        onClick = onPasswordClick,
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.textButtonColors(contentColor = colors.text.primary),
                        content = {
                            AppText(
                                text = stringResource(StringIds.passwordButton),
                                color = AppTheme.colors.text.primary,
                            )
                        }
                    )
                    Spacer(Modifier.height(16.dp))
                }
            }
        }
    }
}
