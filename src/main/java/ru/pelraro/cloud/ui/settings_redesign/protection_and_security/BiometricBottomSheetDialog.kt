/*
 * Shows a Compose-drawn bottom sheet that asks the user to allow or forbid biometric unlock. The
 * fragment hosts a ComposeView that renders BiometricPopup. Once the dialog is shown, the sheet is
 * forced fully open. The allow and forbid buttons log an analytics click, tell the host listener,
 * then dismiss the sheet. The close icon and a cancel both log a close event.
 */
package ru.pelraro.cloud.ui.settings_redesign.protection_and_security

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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.BaseAnalytics
import ru.pelraro.cloud.uikit.compose.theme.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * Bottom sheet asking the user to allow or forbid biometric unlock. Results go to the hosting
 * context through FingerprintDialogListener, and each outcome is reported to BaseAnalytics.
 */
class BiometricBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Stays null when the attached Context does not implement FingerprintDialogListener; the
     * buttons then still log and dismiss, but nobody is notified of the choice.
     */
    private var listener: FingerprintDialogListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the Context passed to onAttach is checked, so a parent fragment that implements the
        // interface is not picked up.
        listener = context as? FingerprintDialogListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is torn
            // down with the view rather than when the ComposeView detaches from the window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                 BiometricPopup()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here because the dialog exists by now but is not yet shown; this replaces any
        // show listener already set on the dialog.
        dialog?.setOnShowListener {
            expandBottomSheet(it)
        }
    }

    /**
     * Runs for back press or a touch outside the sheet, not for dismiss(), so the close icon path
     * (trackClose then dismiss) logs only one close event.
     */
    override fun onCancel(dialog: DialogInterface) {
        trackClose()
        super.onCancel(dialog)
    }

    @Composable
    fun BiometricPopup() {
        MaterialTheme {
            Column(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    color = Color.Unspecified,
                    shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                )
                .padding(bottom = 24.dp)
                .testTag("FingerprintActivationBottomSheetDialog")
            ) {
                // The close icon comes before the banner inside the Box, but its zIndex draws it
                // above the banner, so it stays visible and clickable.
                Box {
                    // Declared first in the Box; TopEnd alignment with 16dp padding keeps it in
                    // the banner's corner.
                    Image(
                        painter = painterResource(R.drawable.ic_close_24),
                        contentDescription = "close button",
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .zIndex(1f)
                            .padding(16.dp)
                            .clickable {
                                trackClose()
                                dismiss()
                            }
                    )
                    Image(
                        painter = painterResource(R.drawable.biometric_popup_fingerprint_banner),
                        contentDescription = "fingerprint banner",
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                    )
                }
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    DialogTitle()
                    Spacer(Modifier.height(8.dp))
                    Text(text = stringResource(R.string.biometric_popup_subtitle),
                        style = LocalCloudTextStyles.current.body,
                        modifier = Modifier.testTag("message"),
                        textAlign = TextAlign.Center)
                    Spacer(Modifier.height(40.dp))
                    // Allow and forbid share one shape and size; only the background colour and
                    // test tag differ.
                    Button(onClick = { onAllow() },
                        shape = RoundedCornerShape(16.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = LocalCloudColors.current.accent.primary
                        ),
                        modifier = Modifier
                            .height(56.dp)
                            .fillMaxWidth()
                            .testTag("allowBtn")
                    ) {
                        Text(text = stringResource(R.string.biometric_popup_button_allow))
                    }
                    Spacer(Modifier.height(12.dp))
                    Button(onClick = { onDeny() },
                        shape = RoundedCornerShape(16.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = LocalCloudColors.current.background.secondary
                        ),
                        modifier = Modifier
                            .height(56.dp)
                            .fillMaxWidth()
                            .testTag("denyBtn")
                    ) {
                        Text(text = stringResource(R.string.biometric_popup_button_forbid))
                    }
                }
            }
        }
    }

    @Composable
    fun DialogTitle() {
        Text(text = stringResource(R.string.biometric_popup_fingerprint_title),
            style = LocalCloudTextStyles.current.title,
            modifier = Modifier.testTag("title"),
            textAlign = TextAlign.Center,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 32.sp)
    }

    /**
     * Logging comes first while the fragment is still attached, since trackButtonChoice calls
     * getString, which needs an attached context; dismiss() comes last so the listener runs before
     * the sheet is removed.
     */
    private fun onAllow() {
        trackButtonChoice(true)
        listener?.onBiometricAllowed()
        dismiss()
    }

    private fun onDeny() {
        trackButtonChoice(false)
        listener?.onBiometricDenied()
        dismiss()
    }

    private fun trackButtonChoice(isAllow: Boolean) {
        // The builder has a single append, so msgEvent is just the localized label of the pressed
        // button; the logged value therefore changes with the device language.
        val msgEvent = buildString {
            append(if (isAllow) getString(R.string.biometric_popup_button_allow) else getString(R.string.biometric_popup_button_forbid))
        }
        // Clicks and closes share the "splashscreen_alert" category; only clicks carry
        // name_button, so close events can be told apart by action and by that missing key.
        BaseAnalytics.logEventWithMap("splashscreen_alert", "click", mapOf(
            "place" to "settings",
            "name" to "fingerprint",
            "name_button" to msgEvent,
            "group" to "none"))
    }

    /**
     * Called from both the close icon and onCancel; it logs no button name.
     */
    private fun trackClose(){
        BaseAnalytics.logEventWithMap(
            "splashscreen_alert"
            ,"close"
            ,mapOf("place" to "settings"
            ,"name" to "fingerprint",
            "group" to "none")
        )
    }

    companion object {
        /**
         * Expands through the Material container view, which has the design_bottom_sheet id,
         * because the Compose content itself cannot reach the sheet's behavior.
         */
        private fun expandBottomSheet(di: DialogInterface) {
            // Any other DialogInterface is ignored, so the sheet then opens at its default peek
            // height.
            if (di is BottomSheetDialog) {
                val bottomSheetId = R.id.design_bottom_sheet
                val sheet = di.findViewById<FrameLayout>(bottomSheetId)
                // If the container is not found, nothing happens and the sheet keeps its default
                // state.
                if (sheet != null) {
                    val behavior = BottomSheetBehavior.from(sheet as View)
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                    // With collapsing skipped, dragging the expanded sheet down hides it instead
                    // of stopping at the peek height.
                    behavior.setSkipCollapsed(true)
                }
            }
        }
    }
}
