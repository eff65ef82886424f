/*
 * Shows a bottom sheet that offers to turn on biometric sign-in, built with Compose inside a
 * BottomSheetDialogFragment. The host context is captured as a BiometricListener in onAttach, and
 * only the allow button calls it. Every exit path logs an analytics event first: the allow and
 * deny buttons log a click, while the close icon and system cancellation log a close. Once the
 * view exists, a show listener is set so that the sheet opens fully expanded.
 */
package ru.pelraro.cloud.feature.protectionandsecurity.biometric

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.pelraro.cloud.analytics.BaseAnalytics
import ru.pelraro.cloud.resources.composereplacer.painterResource

/**
 * Only the allow path notifies the host; deny and close just log an event and dismiss.
 */
class BiometricBottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * Set in onAttach and stays null when the host context does not implement BiometricListener,
     * in which case allow only logs and dismisses.
     */
    private var listener: BiometricListener? = null

    /**
     * Layout from top to bottom: a banner with a close icon over it, then the title, the message
     * and two full-width buttons with fixed gaps of 8, 40 and 12 dp.
     */
    @Composable
    fun BiometricPopup() {
        MaterialTheme {
            val backgroundColor = Color.Unspecified
            val cornerSize = 20.dp
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(backgroundColor, RoundedCornerShape(cornerSize, cornerSize, 0.dp, 0.dp))
                    .padding(bottom = 24.dp)
                    .testTag("FingerprintActivationBottomSheetDialog"),
            ) {
                // The close icon comes first in the Box, but its zIndex draws it above the banner,
                // so it stays visible and clickable.
                Box {
                    Image(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = "close button",
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .zIndex(1f)
                            .padding(16.dp)
                            .clickable {
                                // Logs before dismiss(), because dismiss() does not go through
                                // onCancel and so would not log a close on its own.
                                sendCloseAnalytics()
                                dismiss()
                            }
                            .testTag("closeBtn"),
                    )

                    Image(
                        painter = painterResource(id = R.drawable.header_biometrics),
                        contentDescription = "fingerprint banner",
                        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                    )
                }

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(horizontal = 24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A separate composable; it sets an explicit 24sp bold size, which overrides
                    // the size in the theme's title style.
                    DialogTitle()
                    Spacer(modifier = Modifier.height(8.dp))

                    Text(
                        text = stringResource(R.string.mba_info),
                        modifier = Modifier.testTag("message"),
                        textAlign = TextAlign.Center,
                        style = LocalCloudTextStyles.current.body,
                    )
                    Spacer(modifier = Modifier.height(40.dp))

                    Button(
                        onClick = ::onAllow,
                        modifier = Modifier
                            .height(56.dp)
                            .fillMaxWidth()
                            .testTag("allowBtn"),
                        shape = RoundedCornerShape(16.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = LocalCloudColors.current.buttons.primary,
                        ),
                    ) {
                        Text(text = stringResource(R.string.dialog_connect_to_cloud))
                    }

                    Spacer(modifier = Modifier.height(12.dp))

                    Button(
                        onClick = ::onDeny,
                        modifier = Modifier
                            .height(56.dp)
                            .fillMaxWidth()
                            .testTag("denyBtn"),
                        shape = RoundedCornerShape(16.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = LocalCloudColors.current.buttons.secondary,
                        ),
                    ) {
                        Text(text = stringResource(R.string.dialog_deny))
                    }
                }
            }
        }
    }

    @Composable
    fun DialogTitle() {
        Text(
            text = stringResource(R.string.mba_title),
            modifier = Modifier.testTag("title"),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 32.sp,
            style = LocalCloudTextStyles.current.title,
        )
    }

    /**
     * Order matters: the event is logged and the host is told before the sheet is dismissed.
     */
    private fun onAllow() {
        sendClickAnalytics(true)
        listener?.onBiometricAllowed()
        dismiss()
    }

    /**
     * Unlike onAllow, this never notifies the listener, so the host sees no callback for a
     * refusal.
     */
    private fun onDeny() {
        sendClickAnalytics(false)
        dismiss()
    }

    /**
     * Runs when the dialog is shown. If the interface is not a BottomSheetDialog or the Material
     * sheet container is not found, it does nothing.
     */
    private fun expandSheet(di: DialogInterface) {
        val bottomSheetDialog = di as? BottomSheetDialog
        val bottomSheet = bottomSheetDialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let {
            BottomSheetBehavior.from(it).apply {
                // Opens the sheet at full height instead of the peek height.
                state = BottomSheetBehavior.STATE_EXPANDED
                // With collapse skipped, dragging the sheet down hides it, and that dismisses the
                // dialog.
                skipCollapsed = true
            }
        }
    }

    /**
     * Reports which button was pressed, using the same string resources as the button labels.
     */
    private fun sendClickAnalytics(allow: Boolean) {
        // For example, allow = true sends the text of dialog_connect_to_cloud. Because getString
        // resolves it in the current locale, the logged value depends on the device language.
        val btnText = if (allow) R.string.dialog_connect_to_cloud else R.string.dialog_deny
        BaseAnalytics.logEventWithMap(
            "splashscreen_alert",
            "click",
            mapOf(
                "place" to "settings",
                "name" to "fingerprint",
                "name_button" to getString(btnText),
                "group" to "none",
            ),
        )
    }

    /**
     * Same event name and map as a click, but with the "close" action and no button name.
     */
    private fun sendCloseAnalytics() {
        BaseAnalytics.logEventWithMap(
            "splashscreen_alert",
            "close",
            mapOf(
                "place" to "settings",
                "name" to "fingerprint",
                "group" to "none",
            ),
        )
    }

    /**
     * The host context is the only source of the listener; no setter exists.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? BiometricListener
    }

    /**
     * Covers back press and taps outside the sheet. The close icon dismisses directly and does not
     * reach this method, so each path logs exactly one close.
     */
    override fun onCancel(dialog: DialogInterface) {
        sendCloseAnalytics()
        super.onCancel(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return ComposeView(requireContext()).apply {
            // Keeps the composition alive until the fragment's view lifecycle is destroyed, rather
            // than disposing it when the view detaches from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { BiometricPopup() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here, before the dialog is shown in onStart, so that the expansion applies
        // from the first display.
        dialog?.setOnShowListener(::expandSheet)
    }

    companion object
}
