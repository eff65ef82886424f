/*
 * Shows the Libverify code-entry screen and adds three panels on top of the base verification UI:
 * a mobile-id stub, a call-in-waiting panel and a messenger-registration panel. Each panel is
 * built from a ViewStub in onViewCreated and switched on or off by the current CodeState in
 * showByCodeState. The arguments carry the LibverifyScreenData parcel, which readArguments
 * restores and createPresenter hands to LibverifyPresenter along with the code state. The
 * presenter calls back through the View2 methods to dial a number, launch a messenger, or ask for
 * phone permissions. On large screens that request uses a card modal, otherwise a bottom sheet.
 */
package com.vk.auth.verification.libverify

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import app.verification.codeview.CallInWaitingView
import app.verification.codeview.MessengerRegistrationView
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.auth.utils.ViewUtils2
import com.vk.auth.verification.base.BaseCodeVerificationFragment
import com.vk.auth.verification.base.states.CodeState
import com.vk.auth.verification.base.stats.VerificationStat
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.ui.bottomsheet.BottomSheetContentDialog
import com.vk.core.ui.modal.ModalContent
import com.vk.core.ui.modal.VkModal
import com.vk.core.view.components.button.VkButton
import com.vk.core.view.components.modalcontent.VkModalCardContent
import com.vk.superapp.ui.DeviceTypeHelper
import icons.IconResources
import infosheet.InfoBottomSheet
import messenger.MessengerLauncher
import verification.mobileid.MobileIdStubView
import app.permissions2.PermissionChecker
import app.permission.PermissionStrings
import g8.ResourceIds
import g8.ViewIds
import text.TextSource

/**
 * Экран, на котором пользователь вводит код подтверджения по Libverify
 */
internal class LibverifyCheckFragment : BaseCodeVerificationFragment<LibverifyContract.Presenter>(), LibverifyContract.View2 {

    /**
     * Builds the fragment bundle. Auth data already holds a masked phone, which is used as is.
     * Every other variant formats its raw phone in the Russian-specific mode. The whole screen
     * data is also parceled under SCREEN_DATA_KEY so readArguments can rebuild it.
     */
    companion object {
        fun createArguments(
            context: Context,
            data: LibverifyScreenData
        ): Bundle {
            val phone = when (data) {
                is LibverifyScreenData.Auth -> data.phoneMask
                else -> {
                    VkPhoneFormatUtils.formatPhone(
                        context,
                        data.phone,
                        mode = VkPhoneFormatUtils.PhoneFormatterMode.RUSSIAN_SPECIFIC
                    )
                }
            }
            return BaseCodeVerificationFragment.createArguments(
                from_phone = phone,
                codeState = data.codeState,
                authMetaInfo = data.authMetaInfo,
                screenMode = 1,
                putExtra = { putParcelable(SCREEN_DATA_KEY, data) }
            )
        }

        /**
         * Tag used when showing both the permission modal and the permission bottom sheet.
         */
        private const val PHONE_PERMISSIONS_TAG = "phonePermissions"
        /**
         * dialPhone always puts this before phoneToCall, so the dialed URI always starts with a
         * plus; a number that already carries one would end up with two.
         */
        private const val TEL_URI_PREFIX = "tel:+"
        private const val SCREEN_DATA_KEY = "screenData"
    }

    private val codeInputEnabled = true

    /**
     * Assigned only in readArguments; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var screenData: LibverifyScreenData

    /**
     * These panel wrappers exist only between onViewCreated and onDestroyView. Every use goes
     * through ?., so state updates outside that window do nothing.
     */
    private var mobileIdView: MobileIdStubView? = null
    private var callInWaitView: CallInWaitingView? = null
    private var messengerRegistrationView: MessengerRegistrationView? = null

    /**
     * The permission modal currently shown, kept so the buttons and onDestroyView can dismiss it.
     * The modal's dismiss listener sets it back to null.
     */
    private var modal: VkModal? = null

    override fun createPresenter(savedInstanceState: Bundle?): LibverifyPresenter {
        return LibverifyPresenter(codeState, savedInstanceState, screenData)
    }

    override fun isCodeInputEnabled(): Boolean {
        return codeInputEnabled
    }

    override fun readArguments() {
        super.readArguments()
        // The !! fails right here if the bundle was not built by createArguments, instead of
        // passing null on to the presenter.
        screenData = requireArguments().getParcelable(SCREEN_DATA_KEY)!!
    }

    override fun showByCodeState(
        codeState: CodeState,
        codeLength: Int,
        animateRetry: Boolean
    ) {
        updateMobileIdState(codeState)
        super.showByCodeState(codeState, codeLength, animateRetry)
        updateCallInWait(codeState)
        updateMessengerRegistration(codeState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val mobileIdStubView = view.findViewById<ViewStub>(ViewIds.mobileIdStub)
        val callInWaitViewStub = view.findViewById<ViewStub>(ViewIds.callInWaitStub)
        val ttsButtonStubView =
            view.findViewById<ViewStub>(ViewIds.ttsButtonStub)
        val messengerRegistrationViewStub = view.findViewById<ViewStub>(ViewIds.messengerRegistrationStub)

        // The wrappers are created before super.onViewCreated, so they already exist if that call
        // leads to showByCodeState.
        mobileIdView = MobileIdStubView(mobileIdStubView)
        // Taps inside the call-in-waiting and messenger panels go straight to the presenter's
        // onMakeCallClicked and onRegisterInMessengerClicked.
        callInWaitView = CallInWaitingView(callInWaitViewStub, ttsButtonStubView, libVerifyPresenter::onMakeCallClicked)
        messengerRegistrationView = MessengerRegistrationView(messengerRegistrationViewStub, libVerifyPresenter::onRegisterInMessengerClicked)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initViews() {
        libVerifyPresenter.attachView(this)
    }

    override fun showProgress() {
        activity?.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mobileIdView = null
        callInWaitView = null
        messengerRegistrationView = null
        // An open permission modal is dismissed so that it does not outlive the view.
        modal?.dismiss()
        modal = null
    }

    override fun onStart() {
        super.onStart()
        callInWaitView?.pauseCountDown()
    }

    override fun onStop() {
        super.onStop()
        callInWaitView?.resumeCountDown()
    }

    override fun dialPhone(phoneToCall: String) {
        try {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("$TEL_URI_PREFIX$phoneToCall"))
            startActivity(intent)
        } catch (e: Exception) {
            showErrorMessage(getString(ResourceIds.dialFailedError))
        }
    }

    /**
     * If the launch fails, it falls back to notifyMessengerInstalled, which records a stat only
     * when the app is present. So a failed launch of an installed messenger records
     * onMessengerInstalled, and a missing messenger records nothing.
     */
    override fun openMessenger(messengerId: String, verificationStat: VerificationStat) {
        // When the fragment is detached, it returns silently and no stat is recorded.
        val context = context ?: return
        val launched = MessengerLauncher.launch(context, messengerId)
        if (launched) {
            verificationStat.onMessengerLaunched()
        } else {
            notifyMessengerInstalled(messengerId, verificationStat)
        }
    }

    override fun notifyMessengerInstalled(messengerId: String, verificationStat: VerificationStat) {
        val context = context ?: return
        val installed = MessengerLauncher.isInstalled(context, messengerId)
        if (installed) {
            verificationStat.onMessengerInstalled()
        }
    }

    override fun checkAndRequestPermissions(
        permissions: Array<String>,
        grantCallback: () -> Unit,
        denyCallback: () -> Unit
    ) {
        // Both paths end either in requestPermissionsNow or in denyCallback.
        if (DeviceTypeHelper.isLargeScreen(requireContext())) {
            showPermissionModal(permissions, grantCallback, denyCallback)
        } else {
            showPermissionBottomSheet(permissions, grantCallback, denyCallback)
        }
    }

    private fun showPermissionModal(
        permissions: Array<String>,
        grantCallback: () -> Unit,
        denyCallback: () -> Unit
    ) {
        // Stays true unless a button is pressed. Each button clears it before dismissing, so the
        // dismiss listener calls denyCallback only for dismissals that came from outside the
        // buttons. A button press never leads to a second callback.
        var isOutsideClick = true
        val modal = VkModal(
            mode = VkModal.Mode.Card,
            modalContent = ModalContent.CardContent.DefaultCardContent(
                mainContent = VkModalCardContent.MainContent(
                    title = TextSource.fromResource(PermissionStrings.appRuStoreDate),
                    subtitle = TextSource.fromResource(PermissionStrings.phonePermissionDescription),
                    titleMaxLines = Int.MAX_VALUE,
                    subtitleMaxLines = Int.MAX_VALUE
                ),
                buttonsContent = VkModalCardContent.ButtonsContent(
                    primary = VkModalCardContent.ButtonsContent.Button(
                        text = TextSource.fromResource(ResourceIds.actionAllow),
                        click = {
                            isOutsideClick = false
                            this@LibverifyCheckFragment.modal?.dismiss()
                            requestPermissionsNow(permissions, grantCallback, denyCallback)
                        },
                        appearance = VkButton.Appearance.Neutral
                    ),
                    secondary = VkModalCardContent.ButtonsContent.Button(
                        text = TextSource.fromResource(ResourceIds.actionDeny),
                        click = {
                            isOutsideClick = false
                            this@LibverifyCheckFragment.modal?.dismiss()
                            denyCallback.invoke()
                        },
                        mode = VkButton.Mode.Secondary,
                        appearance = VkButton.Appearance.Neutral
                    )
                )
            ),
            onDismissListener = {
                this@LibverifyCheckFragment.modal = null
                if (isOutsideClick) {
                    // Cleared so that a repeated dismiss callback cannot call denyCallback again.
                    isOutsideClick = false
                    denyCallback.invoke()
                }
            }
        )
        modal.show(requireContext(), PHONE_PERMISSIONS_TAG)
        this@LibverifyCheckFragment.modal = modal
    }

    private fun showPermissionBottomSheet(
        permissions: Array<String>,
        grantCallback: () -> Unit,
        denyCallback: () -> Unit
    ) {
        InfoBottomSheet.newWithIcon(
            icon = IconResources.permissionIcon,
            title = requireContext().getString(PermissionStrings.appRuStoreDate),
            subtitle = requireContext().getString(PermissionStrings.phonePermissionDescription)
        ).apply {
            setTitleResId(ResourceIds.actionAllow)
            setSubtitleResId(ResourceIds.actionDeny)
            // Each listener path ends in exactly one call, either requestPermissionsNow or
            // denyCallback.
            setListener(object : BottomSheetContentDialog.Listener {
                override fun onClose() {
                    requestPermissionsNow(permissions, grantCallback, denyCallback)
                }

                override fun onAction() {
                    denyCallback()
                }

                override fun onCancel() {
                    denyCallback()
                }
            })
        }.show(childFragmentManager, PHONE_PERMISSIONS_TAG)
    }

    private fun requestPermissionsNow(
        permissions: Array<String>,
        grantCallback: () -> Unit,
        denyCallback: () -> Unit
    ) {
        // The result comes back only through grantCallback or the lambda wrapping denyCallback.
        PermissionChecker.requestPermissions(
            activity = requireActivity(),
            permissions = permissions,
            rationaleId = PermissionStrings.phonePermissionRationale,
            onGranted = grantCallback,
            onDenied = { denyCallback() }
        )
    }

    /**
     * Rebinds the retry button to the presenter's showProgress. It is used when the messenger
     * panel goes away, so retry no longer goes to onRetryClicked.
     */
    private fun setRetryClickListener() {
        retryButton()?.setThrottledClickAction {
            libVerifyPresenter.showProgress()
        }
    }

    private fun updateMobileIdState(codeState: CodeState) {
        val isMobileIdState = codeState is CodeState.LibverifyMobileId
        // The container is hidden in the mobile-id state and whenever the config turns extra
        // actions off. For example, a non-mobile-id state with extras enabled shows it. If the
        // layout has no such container, the nullable lookup makes this a no-op.
        rootView.findViewById<View?>(ViewIds.extraActionsContainer)?.visibility =
            if (isMobileIdState || !verificationConfig().isExtraActionsEnabled()) View.GONE else View.VISIBLE
        if (isMobileIdState) {
            // The cast holds because isMobileIdState came from the same is-check on codeState.
            mobileIdView?.show((codeState as CodeState.LibverifyMobileId).screenType)
        } else {
            mobileIdView?.hide()
        }
    }

    private fun updateCallInWait(codeState: CodeState) {
        if (codeState is CodeState.CallInWait) {
            // Here codeState is smart-cast to CallInWait. It supplies the number, the start and
            // end timeout timestamps, whether a next method exists, and whether the call button is
            // enabled.
            callInWaitView?.show(requireContext(), CallInWaitingView.CallInWaitingParameters(
                phoneToCall = codeState.phoneToCall,
                callPhoneStartTimeoutTimestamp = codeState.phoneToCallStartTimeoutTimestamp,
                callPhoneEndTimeoutTimestamp = codeState.phoneToCallEndTimeoutTimestamp
            ), codeState.hasNextVerificationMethod, codeState.isMakeCallButtonEnabled)
            ViewUtils2.initialize(requireContext())
        } else {
            callInWaitView?.hideViews()
        }
    }

    private fun updateMessengerRegistration(codeState: CodeState) {
        if (codeState is CodeState.MessengerRegistration) {
            messengerRegistrationView?.show(codeState, getPhoneMask())
            // While in messenger registration, the retry button goes to onRetryClicked instead of
            // its usual handler.
            retryButton()?.setThrottledClickAction { libVerifyPresenter.onRetryClicked() }
            ViewUtils2.initialize(requireContext())
        } else {
            // The isShown check limits the restore to a real exit from messenger registration.
            // States that never showed the panel keep their current retry handler, and the handler
            // is restored only once per exit.
            if (messengerRegistrationView?.isShown() == true) {
                setRetryClickListener()
            }
            messengerRegistrationView?.hide()
        }
    }
}
