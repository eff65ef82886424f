/*
 * Hosts the libverify method-selector code screen and acts as the view for
 * LibverifyMethodSelectorPresenter. readArguments must set screenData before createPresenter reads
 * it, or the lateinit access throws. onViewCreated builds the mobile-id stub and call-in waiting
 * controllers before calling the base implementation. showCodeState then shows or hides them, and
 * the code footer, for each new state. askPermissions explains the phone permission with either a
 * card modal (new design) or a bottom sheet, and both lead to requestPermissions.
 */
package com.vk.auth.smartflow.impl.libverify

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import app.verification.codeview.CallInWaitingView
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.smartflow.impl.base.otp.CodeVerificationFragment
import com.vk.auth.suspicious_auth.SuspiciousAuthComponent
import com.vk.auth.utils.ViewUtils2
import com.vk.auth.verification.base.states.MethodSelectorCodeState
import com.vk.core.ui.modal.ModalContent
import com.vk.core.ui.modal.VkModal
import com.vk.core.view.components.button.VkButton
import com.vk.core.view.components.modalcontent.VkModalCardContent
import com.vk.superapp.ui.DeviceTypeHelper
import di.fragmentDiContext
import icons.IconResources
import verification.mobileid.MobileIdStubView
import app.permissions2.PermissionChecker
import app.permission.PermissionStrings
import res.ResourceIds
import g8.ViewIds
import auth.screenargs.LibverifyArgsBundler
import infosheet.InfoBottomSheet
import text.TextSource

internal class LibverifyCheckMethodSelectorFragment : CodeVerificationFragment<DivViewResult>(),
    LibverifyMethodSelectorView {

    /**
     * Set in readArguments from the unpacked fragment arguments.
     */
    private lateinit var screenData: LibverifyScreenData.MethodSelectorAuth
    /**
     * Both controllers exist only between onViewCreated and onDestroyView, so every call on them
     * uses ?. and does nothing without a view.
     */
    private var stubController: MobileIdStubView? = null
    private var callController: CallInWaitingView? = null

    /**
     * Kept so the modal's buttons and onDestroyView can dismiss it, and cleared in its onDismiss
     * callback.
     */
    private var permissionModal: VkModal? = null

    override fun createPresenter(savedInstanceState: Bundle?): LibverifyMethodSelectorPresenter {
        return LibverifyMethodSelectorPresenter(
            verificationMethodState = verificationMethodState,
            savedInstanceState = savedInstanceState,
            validationSid = validationSid,
            screenData = screenData,
            isSignUpFlow = isSignUpFlow,
            startActivityForResultRef = ::startActivityForResult,
            authFlow = fragmentDiContext.get<SuspiciousAuthComponent>().authFlow,
        )
    }

    override fun showCodeState(codeState: MethodSelectorCodeState) {
        super.showCodeState(codeState)
        // Only the call-in state shows the waiting view, with the number to call and its start and
        // end timestamps. Every other state hides it.
        if (codeState is MethodSelectorCodeState.LibverifyCallIn) {
            callController?.show(
                context = requireContext(),
                callInWaitingParameters = CallInWaitingView.CallInWaitingParameters(
                    phoneToCall = codeState.phoneToCall,
                    callPhoneStartTimeoutTimestamp = codeState.phoneToCallStartTimeoutTimestamp,
                    callPhoneEndTimeoutTimestamp = codeState.phoneToCallEndTimeoutTimestamp
                ),
                isGone = false,
                isMakeCallButtonEnabled = codeState.isMakeCallButtonEnabled
            )
            ViewUtils2.initialize(requireContext())
        } else {
            callController?.hideViews()
        }

        // The mobile-id state always hides the footer. Other states hide it only when the config
        // disables it, so an Sms state with the footer enabled shows it.
        val isTimerEnabled = codeState is MethodSelectorCodeState.LibverifyMobileId
        view?.findViewById<View>(ViewIds.codeFooter)?.visibility =
            if (isTimerEnabled || !verificationConfig.isCodeFooterEnabled()) View.GONE else View.VISIBLE

        if (isTimerEnabled) {
            // The cast matches because isTimerEnabled comes from the same type check.
            stubController?.show((codeState as MethodSelectorCodeState.LibverifyMobileId).screenType)
        } else {
            stubController?.hide()
        }
    }

    override fun setupViews() {
        authComponent.inject(this)
    }

    override fun readArguments() {
        super.readArguments()
        // super.readArguments runs first so the base class reads its own arguments before the
        // screen data is unpacked.
        screenData = LibverifyArgsBundler().unpack(requireArguments()).screenData
    }

    override fun callPhone(phoneToCall: String) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // A "+" is prepended, so "12345" becomes "tel:+12345".
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:+$phoneToCall")))
        } catch (e: Exception) {
            // Any exception, such as no activity able to handle the dial intent, becomes an error
            // message instead of a crash.
            showErrorMessage(getString(ResourceIds.callPhoneError))
        }
    }

    fun requestPermissions(
        permissions: Array<String>,
        onGranted: () -> Unit,
        onDenied: () -> Unit
    ) {
        // Delegates to PermissionChecker with the phone rationale. Cancelling the system request
        // runs onDenied.
        PermissionChecker.checkPermissions(
            activity = requireActivity(),
            permissions = permissions,
            title = PermissionStrings.phonePermissionRationale,
            requestCallback = onGranted,
            cancelCallback = { onDenied() },
        )
    }

    private fun showPermissionModal(
        permissions: Array<String>,
        grantCallback: () -> Unit,
        denyCallback: () -> Unit,
    ) {
        // Set once a button has handled the choice, so the dismiss callback does not deny again
        var isButtonClicked = false
        val modal = VkModal(
            mode = VkModal.Mode.Card,
            content = ModalContent.CardContent.DefaultCardContent(
                card = VkModalCardContent.CardMainContent(
                    title = TextSource.fromResource(PermissionStrings.phonePermissionTitle),
                    subtitle = TextSource.fromResource(PermissionStrings.phonePermissionText),
                    titleMaxLines = Int.MAX_VALUE,
                    subtitleMaxLines = Int.MAX_VALUE
                ),
                buttons = VkModalCardContent.CardButtonsContent(
                    primaryButton = VkModalCardContent.CardButtonsContent.Button(
                        title = TextSource.fromResource(ResourceIds.permissionsPositiveButton),
                        onClick = {
                            isButtonClicked = true
                            permissionModal?.dismiss()
                            requestPermissions(permissions, grantCallback, denyCallback)
                        },
                        appearance = VkButton.Appearance.Neutral
                    ),
                    secondaryButton = VkModalCardContent.CardButtonsContent.Button(
                        title = TextSource.fromResource(ResourceIds.permissionsNegativeButton),
                        onClick = {
                            isButtonClicked = true
                            permissionModal?.dismiss()
                            denyCallback()
                        },
                        mode = VkButton.Mode.Secondary,
                        appearance = VkButton.Appearance.Neutral
                    )
                )
            ),
            onDismiss = {
                permissionModal = null
                if (!isButtonClicked) {
                    // The flag is set before denying, so a repeated dismiss callback cannot call
                    // denyCallback twice.
                    isButtonClicked = true
                    denyCallback()
                }
            }
        )
        // The modal is stored after show. The button lambdas read permissionModal only when
        // clicked, so by then they find this instance.
        modal.show(requireContext(), "phonePermissions")
        permissionModal = modal
    }

    override fun askPermissions(
        permissions: Array<String>,
        grantCallback: () -> Unit,
        denyCallback: () -> Unit
    ) {
        // The new design gets the card modal, with its own grant and deny buttons. The older
        // design gets the icon bottom sheet instead.
        if (DeviceTypeHelper.isNewDesign(requireContext())) {
            showPermissionModal(permissions, grantCallback, denyCallback)
        } else {
            val sheet = InfoBottomSheet.factory.newWithIcon(
                icon = IconResources.phonePermissionIcon,
                title = requireContext().getString(PermissionStrings.phonePermissionTitle),
                text = requireContext().getString(PermissionStrings.phonePermissionText)
            )
            sheet.setTitleResId(ResourceIds.permissionsPositiveButton)
            sheet.setSubtitleResId(ResourceIds.permissionsNegativeButton)
            // The listener reacts only to the sheet's button click, which starts the system
            // permission request.
            sheet.setListener(PermissionsSheetListener(this, permissions, grantCallback, denyCallback))
            sheet.show(childFragmentManager, "phonePermissions")
        }
    }

    /**
     * A nested class that holds the fragment and the callbacks for the sheet's button.
     */
    private class PermissionsSheetListener(
        private val fragment: LibverifyCheckMethodSelectorFragment,
        private val permissions: Array<String>,
        private val grantCallback: () -> Unit,
        private val denyCallback: () -> Unit,
    ) : InfoBottomSheet.Listener {

        override fun onBottomSheetButtonClick() {
            fragment.requestPermissions(permissions, grantCallback, denyCallback)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the controllers makes later showCodeState, onStart and onStop calls do nothing.
        // The modal is dismissed so it does not outlive the view.
        stubController = null
        callController = null
        permissionModal?.dismiss()
        permissionModal = null
    }

    /**
     * The countdown is resumed on start and paused on stop.
     */
    override fun onStart() {
        super.onStart()
        // callController is null before onViewCreated and after onDestroyView, in which case
        // nothing resumes.
        callController?.resumeCountDown()
    }

    override fun onStop() {
        super.onStop()
        callController?.pauseCountDown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! throws if the layout lacks these ViewStub ids.
        stubController = MobileIdStubView(view.findViewById<ViewStub>(ViewIds.mobileIdStub)!!)
        callController = CallInWaitingView(
            stubVerificationTip = view.findViewById<ViewStub>(ViewIds.callInTipStub)!!,
            stubVerification = view.findViewById<ViewStub>(ViewIds.callInStub)!!,
            startActivityForResultRef = StartActivityForResultRef(authComponent)
        )
        // super runs last so both controllers already exist when the base class sets up the view.
        super.onViewCreated(view, savedInstanceState)
    }

    companion object
}
