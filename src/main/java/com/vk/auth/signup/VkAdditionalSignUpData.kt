/*
 * Carries the sign-up requirements from a NeedSignUpException in the Serializer stream format.
 * create builds an instance from the exception. serializeTo writes the seven constructor values in
 * a fixed order, and CREATOR reads them back in that same order. signUpSource and flowParams are
 * never written, so they are null again after reading.
 */
package com.vk.auth.signup

import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.signupagreement.SignUpAgreementInfo
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.core.api.models.SignUpField
import com.vk.superapp.core.api.models.SignUpIncompleteFieldsModel

data class VkAdditionalSignUpData(
    val signUpFields: List<SignUpField>,
    val signUpSkippableFields: List<SignUpField>,
    val sid: String,
    val signUpIncompleteFieldsModel: SignUpIncompleteFieldsModel?,
    val authMetaInfo: VkAuthMetaInfo,
    val isForceSignUp: Boolean,
    val signUpAgreementInfo: SignUpAgreementInfo?
) : Serializer.StreamParcelableAdapter() {

    /** Where the sign-up was started from; no source is carried in this data. */
    val signUpSource: String? = null

    /** The parameters of the flow that asked for the sign-up; none are carried in this data. */
    val flowParams: String? = null

    /**
     * This order is the stream format: CREATOR reads in exactly this sequence, so adding or
     * reordering a write on one side only would shift every later value.
     */
    override fun serializeTo(s: Serializer) {
        s.writeList(signUpFields)
        s.writeList(signUpSkippableFields)
        s.writeString(sid)
        s.writeParcelable(signUpIncompleteFieldsModel)
        s.writeParcelable(authMetaInfo)
        s.writeBoolean(isForceSignUp)
        s.writeParcelable(signUpAgreementInfo)
    }

    companion object {

        @JvmField
        val CREATOR = object : Serializer.StreamCreator<VkAdditionalSignUpData> {
            override fun createFromSerializer(s: Serializer): VkAdditionalSignUpData {
                // A null sid is replaced via orEmpty instead of failing. A missing authMetaInfo
                // throws through !!, since serializeTo always writes a non-null one.
                return VkAdditionalSignUpData(
                    signUpFields = s.readList(),
                    signUpSkippableFields = s.readList(),
                    sid = s.readString().orEmpty(),
                    signUpIncompleteFieldsModel = s.readParcelable(SignUpIncompleteFieldsModel::class.java.classLoader),
                    authMetaInfo = s.readParcelable<VkAuthMetaInfo>(VkAuthMetaInfo::class.java.classLoader)!!,
                    isForceSignUp = s.readBoolean(),
                    signUpAgreementInfo = s.readParcelable(SignUpAgreementInfo::class.java.classLoader)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<VkAdditionalSignUpData>(size)
        }

        /**
         * The exception carries no meta info, so authMetaInfo is VkAuthMetaInfo.empty. Its two
         * agreement flags are always wrapped into a non-null SignUpAgreementInfo.
         */
        fun create(e: AuthException.NeedSignUpException) = VkAdditionalSignUpData(
            signUpFields = e.signUpFields,
            signUpSkippableFields = e.signUpSkippableFields,
            sid = e.sid,
            signUpIncompleteFieldsModel = e.signUpIncompleteFieldsModel,
            authMetaInfo = VkAuthMetaInfo.empty,
            isForceSignUp = e.isForceSignUp,
            signUpAgreementInfo = SignUpAgreementInfo(
                isRequired = e.isSignUpAgreementRequired,
                isAccountExisting = e.isAccountExisting
            )
        )
    }
}
