/*
 * Holds what a verification screen needs for an email, a plain login or a phone number, and lets
 * each kind be saved and restored through Serializer. The sealed base keeps the shared fields.
 * Each subclass passes its own values up, reports a phone only when it is the Phone kind, and
 * writes its own subset of fields. Each serializeTo and its CREATOR must write and read the same
 * fields in the same order.
 */
package com.vk.auth.screendata

import android.os.Bundle
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.dto.auth.validateaccount.VkAuthValidateAccountResponse

/**
 * sid and validationResult are var, so they can be replaced after construction. Every other field
 * is fixed once the subclass constructor runs.
 */
sealed class VerificationScreenData(
    val login: String,
    val maskedLogin: String,
    var sid: String,
    val hasAnotherVerificationMethods: Boolean = false,
    var validationResult: VkAuthValidatePhoneResult? = null,
    val autoLogin: Boolean = false,
    val useFlowWithoutPassword: Boolean = false,
    val availableLoginByPassword: Boolean = false,
    val payload: Bundle? = null,
    val superAppToken: String? = null,
    val maxOptions: VkAuthValidateAccountResponse.NextStep.MaxOptions? = null
) : Serializer.StreamParcelableAdapter() {

    /**
     * Email and Login answer null. Phone answers its login, which is the phone number passed in.
     */
    abstract val phone: String?

    class Email(
        login: String,
        maskedEmail: String,
        sid: String,
        hasAnotherVerificationMethods: Boolean = false,
        flowWithoutPassword: Boolean = false,
        payload: Bundle? = null,
        superAppToken: String? = null
    ) : VerificationScreenData(
        login = login,
        maskedLogin = maskedEmail,
        sid = sid,
        hasAnotherVerificationMethods = hasAnotherVerificationMethods,
        useFlowWithoutPassword = flowWithoutPassword,
        payload = payload,
        superAppToken = superAppToken
    ) {
        override val phone: String?
            get() = null

        // Only login, masked email, sid, payload and token are written. A restored Email therefore
        // gets the default false for hasAnotherVerificationMethods and for the no-password flow
        // flag.
        override fun serializeTo(s: Serializer) {
            s.writeString(login)
            s.writeString(maskedLogin)
            s.writeString(sid)
            s.writeParcelable(payload)
            s.writeOptionalString(superAppToken)
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<Email> {
                // Reads back in the order serializeTo wrote. The !! calls throw if any of the
                // three strings comes back null.
                override fun createFromSerializer(s: Serializer): Email {
                    return Email(
                        login = s.readString()!!,
                        maskedEmail = s.readString()!!,
                        sid = s.readString()!!,
                        payload = s.readParcelable<Bundle>(Bundle::class.java.classLoader),
                        superAppToken = s.readOptionalString()
                    )
                }

                override fun newArray(size: Int): Array<Email?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * maskedLogin defaults to an empty string when a caller has no masked form.
     */
    class Login(
        login: String,
        maskedLogin: String = "",
        sid: String,
        autoLogin: Boolean = false,
        flowWithoutPassword: Boolean = false,
        payload: Bundle? = null,
        superAppToken: String? = null
    ) : VerificationScreenData(
        login = login,
        maskedLogin = maskedLogin,
        sid = sid,
        autoLogin = autoLogin,
        useFlowWithoutPassword = flowWithoutPassword,
        payload = payload,
        superAppToken = superAppToken
    ) {
        override val phone: String?
            get() = null

        /**
         * Unlike Email, this writes autoLogin and useFlowWithoutPassword, placed between sid and
         * payload.
         */
        override fun serializeTo(s: Serializer) {
            s.writeString(login)
            s.writeString(maskedLogin)
            s.writeString(sid)
            s.writeBoolean(autoLogin)
            s.writeBoolean(useFlowWithoutPassword)
            s.writeParcelable(payload)
            s.writeOptionalString(superAppToken)
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<Login> {
                // The two readBoolean calls must stay between sid and payload to match
                // serializeTo, or the payload read would start at the wrong place.
                override fun createFromSerializer(s: Serializer): Login {
                    return Login(
                        login = s.readString()!!,
                        maskedLogin = s.readString()!!,
                        sid = s.readString()!!,
                        autoLogin = s.readBoolean(),
                        flowWithoutPassword = s.readBoolean(),
                        payload = s.readParcelable<Bundle>(Bundle::class.java.classLoader),
                        superAppToken = s.readOptionalString()
                    )
                }

                override fun newArray(size: Int): Array<Login?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The phone number is passed to the base as login, so login and phone hold the same string.
     * delayMessenger is the only field not kept in the base.
     */
    class Phone(
        phone: String,
        maskedPhone: String,
        sid: String,
        hasAnotherVerificationMethods: Boolean = false,
        validationResult: VkAuthValidatePhoneResult? = null,
        autoLogin: Boolean = false,
        useFlowWithoutPassword: Boolean = false,
        availableLoginByPassword: Boolean = false,
        payload: Bundle? = null,
        superAppToken: String? = null,
        maxOptions: VkAuthValidateAccountResponse.NextStep.MaxOptions? = null,
        val delayMessenger: Long? = null
    ) : VerificationScreenData(
        login = phone,
        maskedLogin = maskedPhone,
        sid = sid,
        hasAnotherVerificationMethods = hasAnotherVerificationMethods,
        validationResult = validationResult,
        autoLogin = autoLogin,
        useFlowWithoutPassword = useFlowWithoutPassword,
        availableLoginByPassword = availableLoginByPassword,
        payload = payload,
        superAppToken = superAppToken,
        maxOptions = maxOptions
    ) {
        /**
         * Computed once from login during construction.
         */
        override val phone = login

        /**
         * Writes every base field plus the delay, twelve items in all.
         */
        override fun serializeTo(s: Serializer) {
            s.writeString(login)
            s.writeString(maskedLogin)
            s.writeString(sid)
            s.writeBoolean(hasAnotherVerificationMethods)
            s.writeParcelable(validationResult)
            s.writeBoolean(autoLogin)
            s.writeBoolean(useFlowWithoutPassword)
            s.writeBoolean(availableLoginByPassword)
            s.writeParcelable(payload)
            s.writeOptionalString(superAppToken)
            s.writeParcelable(maxOptions)
            // A missing delay is stored as 0 and read back as null
            s.writeLong(delayMessenger ?: 0L)
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<Phone> {
                override fun createFromSerializer(s: Serializer): Phone {
                    // Mirrors serializeTo field by field, so a change in either order breaks
                    // restore. delayMessenger keeps only positive values: a stored 1500 reads back
                    // as 1500, while a stored 0 or a negative value such as -5 becomes null.
                    return Phone(
                        phone = s.readString()!!,
                        maskedPhone = s.readString()!!,
                        sid = s.readString()!!,
                        hasAnotherVerificationMethods = s.readBoolean(),
                        validationResult = s.readParcelable<VkAuthValidatePhoneResult>(VkAuthValidatePhoneResult::class.java.classLoader),
                        autoLogin = s.readBoolean(),
                        useFlowWithoutPassword = s.readBoolean(),
                        availableLoginByPassword = s.readBoolean(),
                        payload = s.readParcelable<Bundle>(Bundle::class.java.classLoader),
                        superAppToken = s.readOptionalString(),
                        maxOptions = s.readParcelable<VkAuthValidateAccountResponse.NextStep.MaxOptions>(VkAuthValidateAccountResponse.NextStep.MaxOptions::class.java.classLoader),
                        delayMessenger = s.readLong().takeIf { it > 0L }
                    )
                }

                // Returns an all-null array of the requested size for the framework to fill.
                override fun newArray(size: Int): Array<Phone?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
