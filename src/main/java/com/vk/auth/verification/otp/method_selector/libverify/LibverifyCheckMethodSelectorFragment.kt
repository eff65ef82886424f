/*
 * Drives the Libverify verification-method selector screen on top of the shared base selector
 * fragment. Screen data goes into the argument bundle built by createBundle, is read back in
 * readArguments and is handed to the presenter made in createPresenter. The presenter drives the
 * view through updateCodeState, which shows the call-in or mobile ID stub and hides the other, and
 * through callbacks for dialing and phone permissions. Both stub controllers are set in
 * onViewCreated and cleared in onDestroyView, so every use is a null-safe call.
 */
package com.vk.auth.verification.otp.method_selector.libverify

import resources.StringIds
import resources.ViewIds
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.utils.AuthUtils
import com.vk.auth.verification.base.states.MethodSelectorCodeState
import com.vk.auth.verification.otp.method_selector.base.BaseCheckMethodSelectorFragment
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.permission.PermissionHelper
import com.vk.permission.PermissionMessages
import mobileid.MobileIdStubController
import permissiondialog.PhonePermissionDialog
import phonepermission.VkPhonePermissionDialogConfig
import callin.CallInStubController

class LibverifyCheckMethodSelectorFragment : BaseCheckMethodSelectorFragment<LibverifyMethodSelectorContract>(), EventResult {

    /**
     * Must be assigned by readArguments before createPresenter reads it, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var screenData: LibverifyScreenData.MethodSelectorAuth
    private var mobileIdStubController: MobileIdStubController? = null
    private var callInStubController: CallInStubController? = null

    companion object {
        /**
         * The extra block adds the screen data under the "screenData" key that readArguments reads
         * back.
         */
        fun createBundle(data: LibverifyScreenData.MethodSelectorAuth): Bundle {
            return BaseCheckMethodSelectorFragment.toBundle(
                BaseCheckMethodSelectorFragment.BundleArgs(
                    validationSid = data.validationSid,
                    presenterInfo = data.presenterInfo,
                    serviceName = data.serviceName,
                    mode = 2,
                ) {
                    // Stored so that readArguments can restore the screen data.
                    putParcelable("screenData", data)
                }
            )
        }
    }

    override fun initContent() {
        presenter.attachView(this)
    }

    override fun readArguments() {
        super.readArguments()
        // Throws NullPointerException when the arguments lack "screenData", such as a bundle not
        // made by createBundle.
        screenData = requireArguments().getParcelable("screenData")!!
    }

    override fun createPresenter(savedInstanceState: Bundle?): LibverifyMethodSelectorPresenter {
        // Passing ::startActivityForResult lets the presenter launch activities for a result
        // through this fragment.
        return LibverifyMethodSelectorPresenter(
            verificationState = verificationMethodState,
            initialState = savedInstanceState,
            validationSid = validationSid,
            screenData = screenData,
            onStart = ::startActivityForResult
        )
    }

    override fun openDialer(phoneToCall: String) {
        try {
            // For phoneToCall "79001234567" the URI is "tel:+79001234567"; ACTION_DIAL only opens
            // the dialer with the number filled in and places no call.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:+$phoneToCall")))
        } catch (e: Exception) {
            showError(getString(StringIds.vk_auth_please_manually_dial))
        }
    }

    override fun requestPhonePermissions(
        permissions: Array<out String>,
        grantCallback: () -> Unit,
        denyCallback: () -> Unit
    ) {
        // An explanatory bottom sheet comes before the system request: only the positive button
        // reaches askPermissions, while the negative button and cancelling both end in
        // denyCallback.
        val dialog = PhonePermissionDialog.create(
            VkPhonePermissionDialogConfig.iconRes,
            requireContext().getString(PermissionMessages.phonePermissionTitle),
            requireContext().getString(PermissionMessages.phonePermissionSubtitle)
        )
        dialog.setPositiveButton(StringIds.vk_auth_permissions_button_allow)
        dialog.setNegativeButton(StringIds.vk_auth_sms_permissions_close_button)
        dialog.setActionListener(object : ModalBottomSheet.BottomSheetActionListener {
            override fun onPositiveClick() {
                askPermissions(permissions, grantCallback, denyCallback)
            }

            override fun onNegativeClick() {
                denyCallback()
            }

            override fun onCancel() {
                denyCallback()
            }
        })

        dialog.show(childFragmentManager, "phonePermissions")
    }

    private fun askPermissions(
        permissions: Array<out String>,
        grantCallback: () -> Unit,
        denyCallback: () -> Unit
    ) {
        // grantCallback runs on grant; the trailing lambda forwards a denial to denyCallback.
        PermissionHelper.requestPermissions(
            requireActivity(),
            permissions,
            PermissionMessages.phonePermissionRationale,
            grantCallback
        ) {
            denyCallback()
        }
    }

    override fun updateCodeState(codeState: MethodSelectorCodeState) {
        super.updateCodeState(codeState)

        // Entering the call-in state also hides the keyboard; any other state hides the call-in
        // stub.
        if (codeState is MethodSelectorCodeState.LibverifyCallIn) {
            callInStubController?.show(codeState.phone, codeState.phoneMask, false, codeState.callInfo)
            AuthUtils.hideKeyboard(requireContext())
        } else {
            callInStubController?.hide()
        }

        // Checked independently of call-in, so a state matching neither hides both stubs.
        if (codeState is MethodSelectorCodeState.LibverifyMobileId) {
            mobileIdStubController?.show(codeState.info)
        } else {
            mobileIdStubController?.hide()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the controllers holding stubs from the destroyed view, so later state updates and
        // lifecycle calls skip them.
        mobileIdStubController = null
        callInStubController = null
    }

    override fun onStart() {
        super.onStart()
        // Does nothing when no view has been created yet.
        callInStubController?.onStart()
    }

    override fun onStop() {
        super.onStop()
        callInStubController?.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mobileIdStubController = MobileIdStubController(
            view.findViewById<ViewStub>(ViewIds.mobileIdStub)!!
        )

        val libverifyViewStub = view.findViewById<ViewStub>(ViewIds.libverifyStub)
        val libverifyFinalOtpStub = view.findViewById<ViewStub>(ViewIds.libverifyFinalOtpStub)
        // The layout must contain both stubs, otherwise the !! throws; the make-call button
        // reports to presenter::onMakeCallClicked.
        callInStubController = CallInStubController(libverifyViewStub!!, libverifyFinalOtpStub!!, presenter::onMakeCallClicked)
    }

}
