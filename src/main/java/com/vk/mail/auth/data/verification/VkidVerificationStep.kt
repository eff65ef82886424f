/*
 * Defines the steps of a verification flow as a closed set of Parcelable variants, so a step can
 * be saved into a Parcel and rebuilt later. Each variant writes its fields to the Parcel by hand,
 * and its CREATOR reads them back in exactly the same order, so any change to one side must be
 * matched on the other. Booleans are written as ints, enums as their names, and nested values are
 * written either inline or with a class-name header. Nullable strings go through writeString and
 * readString, and the one nullable list carries a presence flag.
 */
package com.vk.mail.auth.data.verification

import android.os.Parcel
import android.os.Parcelable
import com.vk.auth.smartflow.api.data.VerificationMethodState

/**
 * Because the interface is sealed, a `when` over a step can cover all seven variants below without
 * an else branch.
 */
sealed interface VkidVerificationStep : Parcelable {
    data class PhoneAuth(
        val phone: String,
        val result: ValidatePhoneData,
        val availableLoginByPassword: Boolean,
        val afterBrivaZo: Boolean
    ) : VkidVerificationStep {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<PhoneAuth> {
                // Reads in write order: the phone, then the ValidatePhoneData body, then the two
                // flags. The `!!` holds because writeToParcel never writes a null phone.
                override fun createFromParcel(parcel: Parcel) = PhoneAuth(
                    phone = parcel.readString()!!,
                    result = ValidatePhoneData.CREATOR.createFromParcel(parcel),
                    availableLoginByPassword = parcel.readInt() != 0,
                    afterBrivaZo = parcel.readInt() != 0
                )

                // Per the Creator contract, this returns an array of the requested size with every
                // slot null.
                override fun newArray(size: Int) = arrayOfNulls<PhoneAuth>(size)
            }
        }

        /**
         * Zero means the variant holds no file descriptors.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(phone)
            // The nested value is written inline, with no class-name header, which is why the
            // creator calls ValidatePhoneData.CREATOR directly instead of readParcelable.
            result.writeToParcel(dest, flags)
            // Writes 1 or 0. The reader treats any nonzero int as true.
            dest.writeInt(if (availableLoginByPassword) 1 else 0)
            dest.writeInt(if (afterBrivaZo) 1 else 0)
        }
    }

    data class SignUp(
        val phone: String,
        val result: ValidatePhoneData
    ) : VkidVerificationStep {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SignUp> {
                override fun createFromParcel(parcel: Parcel) = SignUp(
                    phone = parcel.readString()!!,
                    result = ValidatePhoneData.CREATOR.createFromParcel(parcel)
                )

                override fun newArray(size: Int) = arrayOfNulls<SignUp>(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(phone)
            // Written inline, as in PhoneAuth, so read and write must agree on the
            // ValidatePhoneData layout.
            result.writeToParcel(dest, flags)
        }
    }

    data class Otp(
        val login: String,
        val sid: String,
        val confirmAnotherWay: Boolean,
        val verificationMethodState: VerificationMethodState,
        val isLoginPhone: Boolean
    ) : VkidVerificationStep {
        companion object {
            /**
             * Suppresses the warning for readParcelable(ClassLoader), which is deprecated in
             * favour of an overload that takes a class.
             */
            @Suppress("DEPRECATION")
            @JvmField
            val CREATOR = object : Parcelable.Creator<Otp> {
                override fun createFromParcel(parcel: Parcel) = Otp(
                    login = parcel.readString()!!,
                    sid = parcel.readString()!!,
                    confirmAnotherWay = parcel.readInt() != 0,
                    verificationMethodState = parcel.readParcelable<VerificationMethodState>(
                        Otp::class.java.classLoader
                    )!!,
                    isLoginPhone = parcel.readInt() != 0
                )

                override fun newArray(size: Int) = arrayOfNulls<Otp>(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(sid)
            dest.writeInt(if (confirmAnotherWay) 1 else 0)
            // Writes the class name and then the body, matching the readParcelable call in the
            // creator.
            dest.writeParcelable(verificationMethodState, flags)
            dest.writeInt(if (isLoginPhone) 1 else 0)
        }
    }

    /**
     * Its fields and parcel layout match SmartflowPassword field for field. Only the type tells
     * the two steps apart.
     */
    data class NoPasswordFlowPassword(
        val login: String,
        val sid: String?,
        val confirmAnotherWay: Boolean,
        val isLoginPhone: Boolean,
        val trustedHash: String?
    ) : VkidVerificationStep {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<NoPasswordFlowPassword> {
                override fun createFromParcel(parcel: Parcel) = NoPasswordFlowPassword(
                    login = parcel.readString()!!,
                    sid = parcel.readString(),
                    confirmAnotherWay = parcel.readInt() != 0,
                    isLoginPhone = parcel.readInt() != 0,
                    trustedHash = parcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<NoPasswordFlowPassword>(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            // A null sid is allowed here and round-trips as null.
            dest.writeString(sid)
            dest.writeInt(if (confirmAnotherWay) 1 else 0)
            dest.writeInt(if (isLoginPhone) 1 else 0)
            // trustedHash comes last, so the read order must also end with it.
            dest.writeString(trustedHash)
        }
    }

    data class SmartflowPassword(
        val login: String,
        val sid: String?,
        val confirmAnotherWay: Boolean,
        val isLoginPhone: Boolean,
        val trustedHash: String?
    ) : VkidVerificationStep {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SmartflowPassword> {
                override fun createFromParcel(parcel: Parcel) = SmartflowPassword(
                    login = parcel.readString()!!,
                    sid = parcel.readString(),
                    confirmAnotherWay = parcel.readInt() != 0,
                    isLoginPhone = parcel.readInt() != 0,
                    trustedHash = parcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<SmartflowPassword>(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            // Same layout as NoPasswordFlowPassword: login, nullable sid, two flags, nullable
            // trustedHash.
            dest.writeString(sid)
            dest.writeInt(if (confirmAnotherWay) 1 else 0)
            dest.writeInt(if (isLoginPhone) 1 else 0)
            dest.writeString(trustedHash)
        }
    }

    data class Passkey(
        val login: String,
        val sid: String,
        val alternative: PasskeyAlternative,
        val passkeyWebScreen: PasskeyWebAuthScreen,
        val afterBrivaZo: Boolean,
        val isLoginPhone: Boolean
    ) : VkidVerificationStep {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Passkey> {
                override fun createFromParcel(parcel: Parcel) = Passkey(
                    login = parcel.readString()!!,
                    sid = parcel.readString()!!,
                    alternative = PasskeyAlternative.valueOf(parcel.readString()!!),
                    passkeyWebScreen = PasskeyWebAuthScreen.valueOf(parcel.readString()!!),
                    afterBrivaZo = parcel.readInt() != 0,
                    isLoginPhone = parcel.readInt() != 0
                )

                override fun newArray(size: Int) = arrayOfNulls<Passkey>(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(sid)
            // Storing the name rather than the ordinal means reordering the enum's constants does
            // not change what is read back.
            dest.writeString(alternative.name)
            dest.writeString(passkeyWebScreen.name)
            dest.writeInt(if (afterBrivaZo) 1 else 0)
            dest.writeInt(if (isLoginPhone) 1 else 0)
        }
    }

    data class Libverify(
        val phone: String,
        val sid: String,
        val hasAnotherVerificationMethods: Boolean,
        val externalId: String,
        val factorsNumber: VerificationFactorsNumber,
        val libverifyValidationTypes: List<LibverifyType>?
    ) : VkidVerificationStep {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Libverify> {
                override fun createFromParcel(parcel: Parcel) = Libverify(
                    phone = parcel.readString()!!,
                    sid = parcel.readString()!!,
                    hasAnotherVerificationMethods = parcel.readInt() != 0,
                    externalId = parcel.readString()!!,
                    factorsNumber = VerificationFactorsNumber.valueOf(parcel.readString()!!),
                    libverifyValidationTypes = if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        // List(size) calls the lambda once per index in ascending order, so the
                        // names are consumed in the order they were written.
                        List(size) { LibverifyType.valueOf(parcel.readString()!!) }
                    } else {
                        null
                    }
                )

                // Like the other variants, this returns an array of nulls of the requested size.
                override fun newArray(size: Int) = arrayOfNulls<Libverify>(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(phone)
            dest.writeString(sid)
            dest.writeInt(if (hasAnotherVerificationMethods) 1 else 0)
            dest.writeString(externalId)
            // The enum is written by name, matching the valueOf call on read.
            dest.writeString(factorsNumber.name)

            // Copying the property into a local lets the null check smart-cast `types` for the
            // branch below.
            val types = libverifyValidationTypes
            if (types == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // The count must come before the names so the reader knows how many strings to
                // consume.
                dest.writeInt(types.size)
                types.forEach { type ->
                    dest.writeString(type.name)
                }
            }
        }
    }
}
