/*
 * A code-verification fragment that can also show a Max messenger panel, inflated from a view
 * stub, while the code state is a messenger wait. The companion's builders turn the arguments of
 * each flow (auth, sign-up, password-less auth, validation) into the base fragment's argument
 * bundle, each with its own CheckPresenterInfo variant. AuthArgs and ValidationArgs are
 * stream-parcelable holders whose CREATOR reads fields in exactly the order serializeTo writes
 * them. The view binder exists only after onViewCreated, so code-state updates before then leave
 * the panel untouched.
 */
package com.vk.auth.verification.otp

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.BaseCodeVerificationFragment
import com.vk.auth.verification.base.states.CodeState
import com.vk.auth.verification.base.stats.VerificationStatStartedFromReg
import com.vk.auth.verification.maxmessenger.MaxMessengerViewBinder
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.states.VkAuthState
import g8.ViewIds

internal class OTPCheckFragment : BaseCodeVerificationFragment<OTPCheckPresenterContract>(), OTPCheckView {

    /**
     * This is null until onViewCreated, and the safe calls in showByCodeState skip the panel while
     * it is null.
     */
    private var presenter: MaxMessengerViewBinder? = null

    override fun showByCodeState(codeState: CodeState, codeLength: Int, animateRetry: Boolean) {
        super.showByCodeState(codeState, codeLength, animateRetry)
        // The unwrapped state, not the raw one, decides whether the panel is bound to the wait
        // state or hidden.
        val state = codeState.unwrapNotReceive()
        if (state is CodeState.MaxMessengerWait) {
            presenter?.bind(state)
        } else {
            presenter?.hide()
        }
    }

    override fun initViews() {
        requirePresenter().attachView(this)
    }

    /**
     * The presenter is seeded from the fragment's codeState, validationSid and presenterInfo.
     * startActivityForResult is passed as the expandInfo callback.
     */
    override fun createPresenter(savedInstanceState: Bundle?): OTPCheckPresenterContract = OTPCheckPresenter(
        initialCodeState = codeState,
        fragmentSavedState = savedInstanceState,
        initialValidationSid = validationSid,
        checkPresenterInfo = presenterInfo,
        expandInfo = ::startActivityForResult
    )

    override fun showProgress() {
        activity?.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val stub = view.findViewById<ViewStub>(ViewIds.maxMessengerStub)
        // The binder is built here because the stub lookup needs the created view. It also takes
        // the phone mask and the messenger controller.
        presenter = MaxMessengerViewBinder(stub, phoneMask, maxMessengerController)
    }

    companion object {
        /**
         * restoreLogin is the credentials' login only when useLoginInRestore is true and
         * credentials exist, otherwise null. The trailing 0 is passed positionally.
         */
        fun buildAuthArgsBundle(args: AuthArgs): Bundle = BaseCodeVerificationFragment.Companion.createArguments(
            phoneMask = args.phoneMask,
            validationSid = args.validationSid,
            presenterInfo = CheckPresenterInfo.Auth(
                authState = args.authState
            ),
            initialCodeState = args.initialCodeState,
            deviceName = args.deviceName,
            restoreLogin = args.authState.credentials?.takeIf { args.useLoginInRestore }?.login,
            0
        )

        /**
         * The phone mask falls back in order: a non-blank masked login, then validationResult's
         * phoneMask, then an empty string. For example, maskedLogin " " with a null
         * validationResult gives "". deviceName is empty when validationResult or its deviceName
         * is null.
         */
        fun buildSignUpBundle(
            verificationScreenData: VerificationScreenData,
            validationSid: String,
            initialCodeState: CodeState?,
            statStartedFromReg: VerificationStatStartedFromReg,
            afterBrivaZo: Boolean
        ): Bundle = BaseCodeVerificationFragment.Companion.createArguments(
            phoneMask = verificationScreenData.maskedLogin.takeIf { it.isNotBlank() }
                ?: verificationScreenData.validationResult?.phoneMask
                ?: "",
            validationSid = validationSid,
            presenterInfo = CheckPresenterInfo.SignUp(
                verificationData = verificationScreenData,
                statStartedFromReg = statStartedFromReg,
                afterBrivaZo = afterBrivaZo
            ),
            initialCodeState = initialCodeState,
            hasAnotherVerificationMethods = verificationScreenData.hasAnotherVerificationMethods,
            deviceName = verificationScreenData.validationResult?.deviceName.orEmpty()
        )

        /**
         * This uses the same phone-mask fallback as sign-up, but passes no device name and no
         * registration start statistic.
         */
        fun buildPasswordLessAuthBundle(
            verificationScreenData: VerificationScreenData,
            validationSid: String,
            initialCodeState: CodeState?,
            afterBrivaZo: Boolean
        ): Bundle = BaseCodeVerificationFragment.Companion.createArguments(
            phoneMask = verificationScreenData.maskedLogin.takeIf { it.isNotBlank() }
                ?: verificationScreenData.validationResult?.phoneMask
                ?: "",
            validationSid = validationSid,
            presenterInfo = CheckPresenterInfo.PasswordLessAuth(
                verificationData = verificationScreenData,
                afterBrivaZo = afterBrivaZo
            ),
            initialCodeState = initialCodeState,
            hasAnotherVerificationMethods = verificationScreenData.hasAnotherVerificationMethods
        )

        /**
         * The phone is passed as trackCode and isAuth as isRestore.
         */
        fun buildValidationBundle(args: ValidationArgs): Bundle = BaseCodeVerificationFragment.Companion.createArguments(
            phoneMask = args.phoneMask,
            validationSid = args.validationSid,
            presenterInfo = CheckPresenterInfo.Validation(
                trackCode = args.phone,
                isRestore = args.isAuth,
                isFromDialog = args.isFromDialog
            ),
            initialCodeState = args.initialCodeState
        )
    }

    /**
     * Field order in serializeTo must match the argument order in createFromSerializer, since the
     * stream carries no field names.
     */
    data class AuthArgs(
        val phoneMask: String,
        val authState: VkAuthState,
        val validationSid: String,
        val initialCodeState: CodeState?,
        val deviceName: String,
        val useLoginInRestore: Boolean
    ) : Serializer.StreamParcelable {
        override fun serializeTo(s: Serializer) {
            s.writeString(phoneMask)
            s.writeParcelable(authState)
            s.writeString(validationSid)
            s.writeParcelable(initialCodeState)
            s.writeString(deviceName)
            s.writeBoolean(useLoginInRestore)
        }

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<AuthArgs> = object : Serializer.Creator<AuthArgs> {
                // The non-null asserted reads throw if phoneMask, authState, validationSid or
                // deviceName was written as null. initialCodeState may come back null.
                override fun createFromSerializer(s: Serializer): AuthArgs = AuthArgs(
                    phoneMask = s.readString()!!,
                    authState = s.readParcelable(VkAuthState::class.java.classLoader)!!,
                    validationSid = s.readString()!!,
                    initialCodeState = s.readParcelable(CodeState::class.java.classLoader),
                    deviceName = s.readString()!!,
                    useLoginInRestore = s.readBoolean()
                )

                override fun newArray(size: Int): Array<AuthArgs?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * phone is the only nullable string here, and it is written first, so reads must start with
     * it.
     */
    data class ValidationArgs(
        val phone: String?,
        val phoneMask: String,
        val validationSid: String,
        val isAuth: Boolean,
        val initialCodeState: CodeState?,
        val isFromDialog: Boolean
    ) : Serializer.StreamParcelable {
        override fun serializeTo(s: Serializer) {
            s.writeString(phone)
            s.writeString(phoneMask)
            s.writeString(validationSid)
            s.writeBoolean(isAuth)
            s.writeParcelable(initialCodeState)
            s.writeBoolean(isFromDialog)
        }

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<ValidationArgs> = object : Serializer.Creator<ValidationArgs> {
                // phone is read without an assertion because a null may have been written.
                // phoneMask and validationSid throw on null.
                override fun createFromSerializer(s: Serializer): ValidationArgs = ValidationArgs(
                    phone = s.readString(),
                    phoneMask = s.readString()!!,
                    validationSid = s.readString()!!,
                    isAuth = s.readBoolean(),
                    initialCodeState = s.readParcelable(CodeState::class.java.classLoader),
                    isFromDialog = s.readBoolean()
                )

                override fun newArray(size: Int): Array<ValidationArgs?> = arrayOfNulls(size)
            }
        }
    }
}
