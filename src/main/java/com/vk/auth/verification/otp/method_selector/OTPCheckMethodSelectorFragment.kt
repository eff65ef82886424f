/*
 * Builds the OTP method-selector screen. createArguments packs the verification screen data and
 * method state into a Bundle through the base fragment's BundleArgs. The presenter is then created
 * from fields inherited from the base fragment, and initContent attaches this fragment to it as
 * the view.
 */
package com.vk.auth.verification.otp.method_selector

import android.os.Bundle
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.otp.method_selector.base.BaseCheckMethodSelectorFragment
import com.vk.auth.verification.otp.method_selector.base.CheckMethodSelectorView
import com.vk.auth.smartflow.api.data.VerificationMethodState

class OTPCheckMethodSelectorFragment : BaseCheckMethodSelectorFragment<OTPCheckMethodSelectorPresenter>(), CheckMethodSelectorView {

    companion object {

        /**
         * Wraps the screen data in a MethodSelectorAuth presenter info, and passes its h() and e()
         * values as the phone mask and sat token.
         */
        fun createArguments(
            verificationScreenData: VerificationScreenData,
            verificationMethodState: VerificationMethodState
        ): Bundle = BaseCheckMethodSelectorFragment.toBundle(
            BaseCheckMethodSelectorFragment.BundleArgs(
                phoneMask = verificationScreenData.h(),
                presenterInfo = CheckPresenterInfo.MethodSelectorAuth(verificationScreenData),
                satToken = verificationScreenData.e(),
                verificationMethodState = verificationMethodState
            )
        )
    }

    override fun initContent() {
        // Attaching here lets the presenter call back into this CheckMethodSelectorView.
        presenter.attachView(this)
    }

    /**
     * Activity launches the presenter asks for go through this fragment's startActivityForResult,
     * so this fragment is the one that starts them.
     */
    override fun createPresenter(savedInstanceState: Bundle?): OTPCheckMethodSelectorPresenter = OTPCheckMethodSelectorPresenterImpl(
        verificationMethodState = verificationMethodState,
        savedInstanceState = savedInstanceState,
        validationSid = validationSid,
        authPresenterInfo = presenterInfo,
        onStartForResultAction = { intent, requestCode -> startActivityForResult(intent, requestCode) }
    )
}
