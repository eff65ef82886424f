package com.vk.auth.screendata

import android.content.Context
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.VkClientLibverifyInfo
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.states.CodeState
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.auth.LibverifyValidationType
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.states.VkAuthState

/**
 * A phone check done through libverify: sign-in, sign-up, or the choice of a method. Each kind
 * writes its own fields, in the order its CREATOR reads them.
 */
sealed class LibverifyScreenData(
    val phone: String,
    val validationSid: String,
    val externalId: String?,
    val authMetaInfo: VkAuthMetaInfo = VkAuthMetaInfo.empty,
) : Serializer.StreamParcelableAdapter() {

    abstract val presenterInfo: CheckPresenterInfo

    protected abstract val service: VkClientLibverifyInfo.Service

    /** The libverify service key of this check. */
    val serviceName: String
        get() = AuthConfigHolder.authModel.libverifyInfo.getServiceKey(service)

    /** Libverify starts by sending a code. */
    internal val codeState: CodeState
        get() = CodeState.SmsWait(System.currentTimeMillis())

    open val login: String? get() = phone

    /** Sign-in by login with a code that libverify delivers. */
    class Auth(
        token: String,
        sid: String,
        val phoneMask: String,
        externalId: String?,
        val needPasswordSaving: Boolean,
        val authState: VkAuthState,
        override val login: String?,
    ) : LibverifyScreenData(token, sid, externalId) {

        override val presenterInfo: CheckPresenterInfo get() = CheckPresenterInfo.Auth(authState)

        override val service get() = VkClientLibverifyInfo.Service.OTP_AUTH

        override fun serializeTo(s: Serializer) {
            s.writeString(phone)
            s.writeString(validationSid)
            s.writeString(phoneMask)
            s.writeString(externalId)
            s.writeBoolean(needPasswordSaving)
            s.writeParcelable(authState)
            s.writeString(login)
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<Auth> {
                override fun createFromSerializer(s: Serializer) = Auth(
                    token = s.readString()!!,
                    sid = s.readString()!!,
                    phoneMask = s.readString()!!,
                    externalId = s.readString(),
                    needPasswordSaving = s.readBoolean(),
                    authState = s.readParcelable(VkAuthState::class.java.classLoader)!!,
                    login = s.readString(),
                )

                override fun newArray(size: Int) = arrayOfNulls<Auth>(size)
            }
        }
    }

    /** Sign-up: the number entered is confirmed by libverify. */
    class SignUp(
        phone: String,
        private val maskedPhone: String,
        sid: String,
        externalId: String?,
        val validationResult: VkAuthValidatePhoneResult?,
        val useFlowWithoutPassword: Boolean,
    ) : LibverifyScreenData(phone, sid, externalId) {

        override val presenterInfo: CheckPresenterInfo
            get() = CheckPresenterInfo.SignUp(
                VerificationScreenData.Phone(
                    phone = phone,
                    maskedPhone = maskedPhone,
                    sid = validationSid,
                    validationResult = validationResult,
                    useFlowWithoutPassword = useFlowWithoutPassword,
                )
            )

        override val service get() = VkClientLibverifyInfo.Service.REGISTRATION

        // The validation result is not written: it only picks the libverify way when first opened.
        override fun serializeTo(s: Serializer) {
            s.writeString(phone)
            s.writeString(maskedPhone)
            s.writeString(validationSid)
            s.writeString(externalId)
            s.writeBoolean(useFlowWithoutPassword)
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<SignUp> {
                override fun createFromSerializer(s: Serializer) = SignUp(
                    phone = s.readString()!!,
                    maskedPhone = s.readString()!!,
                    sid = s.readString()!!,
                    externalId = s.readString(),
                    validationResult = null,
                    useFlowWithoutPassword = s.readBoolean(),
                )

                override fun newArray(size: Int) = arrayOfNulls<SignUp>(size)
            }
        }
    }

    /** The choice among the ways libverify offers, over the phone screen [screenData]. */
    class MethodSelectorAuth(
        val screenData: VerificationScreenData,
        sid: String,
        externalId: String?,
        val validationTypes: List<LibverifyValidationType>?,
        val isMailBannerVisible: Boolean,
        val factorsNumber: FactorsNumber,
    ) : LibverifyScreenData(screenData.phone ?: screenData.login, sid, externalId) {

        /** How many factors the sign-in asks for. */
        enum class FactorsNumber { ONE_FA, TWO_FA }

        override val presenterInfo: CheckPresenterInfo get() = CheckPresenterInfo.MethodSelectorAuth(screenData)

        override val service get() = VkClientLibverifyInfo.Service.OTP_AUTH

        override fun serializeTo(s: Serializer) {
            s.writeParcelable(screenData)
            s.writeString(validationSid)
            s.writeString(externalId)
            s.writeList(validationTypes?.map { it.name })
            s.writeBoolean(isMailBannerVisible)
            s.writeString(factorsNumber.name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<MethodSelectorAuth> {
                override fun createFromSerializer(s: Serializer) = MethodSelectorAuth(
                    screenData = s.readParcelable(VerificationScreenData::class.java.classLoader)!!,
                    sid = s.readString()!!,
                    externalId = s.readString(),
                    validationTypes = s.readList<String>().map { LibverifyValidationType.valueOf(it) },
                    isMailBannerVisible = s.readBoolean(),
                    factorsNumber = FactorsNumber.valueOf(s.readString()!!),
                )

                override fun newArray(size: Int) = arrayOfNulls<MethodSelectorAuth>(size)
            }
        }
    }

    companion object {
        /**
         * Sign-up data when the server offers libverify for [phone] and libverify is on; null
         * otherwise, and the code goes the usual way.
         */
        fun fromValidatePhoneResult(
            context: Context,
            phone: String,
            result: VkAuthValidatePhoneResult,
            isUseFlowWithoutPassword: Boolean = false,
        ): LibverifyScreenData? {
            if (result.libverifyTypes.isNullOrEmpty()) return null
            if (!AuthConfigHolder.authModel.libverifyInfo.isEnabled) return null
            return SignUp(
                phone = phone,
                maskedPhone = result.phoneMask ?: VkPhoneFormatUtils.formatPhone(context, phone),
                sid = result.sid,
                externalId = result.externalId,
                validationResult = result,
                useFlowWithoutPassword = isUseFlowWithoutPassword,
            )
        }
    }
}
