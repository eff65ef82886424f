package com.vk.mail.auth.data.verification

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId

/**
 * The answer to a phone sent for validation: the session, how the code was sent, how it may be
 * sent again and when.
 */
data class ValidatePhoneData(
    val sid: String,
    val maskedId: String?,
    val availableValidationLibverifyTypes: List<LibverifyType>?,
    val nextValidationType: ValidationType?,
    val prevValidationType: ValidationType?,
    val validationDelay: Int,
    val timeToCall: Int?,
    val externalId: String?,
    val instructionInbox: String?,
    val validationTypes: List<String>?,
    val voiceSid: String?,
    val validationDescription: String?,
    val validationFormat: String?,
    val resendAvailableAt: Long?,
    val callId: String?,
    val resendSource: String?,
    val availableSources: List<String>?,
    val smsInboxField: SmsInboxField?,
    val libverifyDynamicFlashcallContent: String?,
    val userId: UserId?,
) : Parcelable {

    enum class ValidationType {
        VALIDATION_TYPE_SMS,
        VALIDATION_TYPE_CALL_RESET,
        VALIDATION_TYPE_IVR,
        VALIDATION_TYPE_PUSH,
        VALIDATION_TYPE_EMAIL,
        VALIDATION_TYPE_PASSKEY,
        VALIDATION_TYPE_MAX_MESSENGER,
        VALIDATION_TYPE_SMS_INBOX,
        VALIDATION_TYPE_MAX_CODE,
    }

    /** Where and how the user sends the SMS themselves. */
    data class SmsInboxField(
        val mask: String?,
        val origin: String?,
        val phoneAndCode: String?,
        val requestUrl: String?,
    )

    override fun describeContents(): Int = 0

    // Fields go in constructor order; CREATOR reads them back in the same order.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sid)
        dest.writeString(maskedId)
        dest.writeStringList(availableValidationLibverifyTypes?.map { it.name })
        dest.writeString(nextValidationType?.name)
        dest.writeString(prevValidationType?.name)
        dest.writeInt(validationDelay)
        dest.writeValue(timeToCall)
        dest.writeString(externalId)
        dest.writeString(instructionInbox)
        dest.writeStringList(validationTypes)
        dest.writeString(voiceSid)
        dest.writeString(validationDescription)
        dest.writeString(validationFormat)
        dest.writeValue(resendAvailableAt)
        dest.writeString(callId)
        dest.writeString(resendSource)
        dest.writeStringList(availableSources)
        dest.writeInt(if (smsInboxField != null) 1 else 0)
        smsInboxField?.let {
            dest.writeString(it.mask)
            dest.writeString(it.origin)
            dest.writeString(it.phoneAndCode)
            dest.writeString(it.requestUrl)
        }
        dest.writeString(libverifyDynamicFlashcallContent)
        dest.writeParcelable(userId, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ValidatePhoneData> {
            override fun createFromParcel(parcel: Parcel) = ValidatePhoneData(
                sid = parcel.readString()!!,
                maskedId = parcel.readString(),
                availableValidationLibverifyTypes = parcel.createStringArrayList()?.map { LibverifyType.valueOf(it) },
                nextValidationType = parcel.readString()?.let { ValidationType.valueOf(it) },
                prevValidationType = parcel.readString()?.let { ValidationType.valueOf(it) },
                validationDelay = parcel.readInt(),
                timeToCall = parcel.readValue(Int::class.java.classLoader) as Int?,
                externalId = parcel.readString(),
                instructionInbox = parcel.readString(),
                validationTypes = parcel.createStringArrayList(),
                voiceSid = parcel.readString(),
                validationDescription = parcel.readString(),
                validationFormat = parcel.readString(),
                resendAvailableAt = parcel.readValue(Long::class.java.classLoader) as Long?,
                callId = parcel.readString(),
                resendSource = parcel.readString(),
                availableSources = parcel.createStringArrayList(),
                smsInboxField = if (parcel.readInt() != 0) {
                    SmsInboxField(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
                } else {
                    null
                },
                libverifyDynamicFlashcallContent = parcel.readString(),
                userId = parcel.readParcelable(UserId::class.java.classLoader),
            )

            override fun newArray(size: Int) = arrayOfNulls<ValidatePhoneData>(size)
        }
    }
}
