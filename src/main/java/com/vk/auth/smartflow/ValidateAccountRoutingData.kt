/*
 * Defines the parcelable payloads that account validation is routed with: OTP, Libverify method
 * selection, two password variants and passkey, plus a Credentials holder for a forced password.
 * Each variant writes its payload first. Where it has credentials, it then writes an int presence
 * flag (0 for null, 1 otherwise) followed by the credentials' fields. Its nested creator reads
 * back in exactly that order. Payloads go either through writeParcelable, which records their
 * class, or inline through their own writeToParcel. The reader must pair these with readParcelable
 * or with the payload type's CREATOR respectively.
 */
package com.vk.auth.smartflow

import android.os.Parcel
import android.os.Parcelable
import com.vk.auth.passkey.PasskeyCheckInfo
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.smartflow.api.data.VerificationMethodState
import com.vk.auth.smartflow.api.password.FullscreenPasswordData

/**
 * Marker interface for the data that account validation is routed with.
 */
interface ValidateAccountRoutingData : Parcelable {

    /**
     * Both the screen data and the method state go through writeParcelable, so the creator reads
     * them with readParcelable and throws through !! if either comes back null.
     */
    class Otp(
        val verificationScreenData: VerificationScreenData,
        val verificationMethodState: VerificationMethodState,
        val credentials: Credentials?
    ) : ValidateAccountRoutingData {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(verificationScreenData, flags)
            dest.writeParcelable(verificationMethodState, flags)
            // With flag 0 nothing follows. With flag 1, the Credentials fields follow inline with
            // no class header, so the reader must call Credentials.CREATOR directly.
            if (credentials == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                credentials.writeToParcel(dest, flags)
            }
        }

        class OtpCreator : Parcelable.Creator<Otp> {
            /**
             * Reads screen data, method state, then the flag and optional credentials. Otp's class
             * loader is passed so readParcelable can resolve the payload classes.
             */
            override fun createFromParcel(parcel: Parcel): Otp {
                return Otp(
                    verificationScreenData = parcel.readParcelable(Otp::class.java.classLoader)!!,
                    verificationMethodState = parcel.readParcelable(Otp::class.java.classLoader)!!,
                    credentials = if (parcel.readInt() == 0) null else Credentials.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Otp>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Otp> = OtpCreator()
        }
    }

    /**
     * Unlike Otp, the payload here is written inline without a class name, so the creator must use
     * MethodSelectorAuth.CREATOR. Changing one side to writeParcelable without the other would
     * misalign the parcel.
     */
    class Libverify(
        val data: LibverifyScreenData.MethodSelectorAuth,
        val credentials: Credentials?,
    ) : ValidateAccountRoutingData {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            data.writeToParcel(dest, flags)
            if (credentials == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                credentials.writeToParcel(dest, flags)
            }
        }

        class LibverifyCreator : Parcelable.Creator<Libverify> {
            override fun createFromParcel(parcel: Parcel): Libverify {
                return Libverify(
                    data = LibverifyScreenData.MethodSelectorAuth.CREATOR.createFromParcel(parcel),
                    credentials = if (parcel.readInt() == 0) null
                    else Credentials.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Libverify>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Libverify> = LibverifyCreator()
        }
    }

    /**
     * Has the same parcel layout as NoPasswordFlowPassword; only the class differs.
     */
    class SmartflowPassword(
        val data: FullscreenPasswordData,
        val credentials: Credentials?,
    ) : ValidateAccountRoutingData {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(data, flags)
            if (credentials == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                credentials.writeToParcel(dest, flags)
            }
        }

        class SmartflowPasswordCreator : Parcelable.Creator<SmartflowPassword> {
            override fun createFromParcel(parcel: Parcel): SmartflowPassword {
                return SmartflowPassword(
                    data = parcel.readParcelable(SmartflowPassword::class.java.classLoader)!!,
                    credentials = if (parcel.readInt() == 0) null
                    else Credentials.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<SmartflowPassword>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SmartflowPassword> = SmartflowPasswordCreator()
        }
    }

    class NoPasswordFlowPassword(
        val data: FullscreenPasswordData,
        val credentials: Credentials?,
    ) : ValidateAccountRoutingData {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(data, flags)
            if (credentials == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                credentials.writeToParcel(dest, flags)
            }
        }

        class NoPasswordFlowPasswordCreator : Parcelable.Creator<NoPasswordFlowPassword> {
            override fun createFromParcel(parcel: Parcel): NoPasswordFlowPassword {
                return NoPasswordFlowPassword(
                    data = parcel.readParcelable(NoPasswordFlowPassword::class.java.classLoader)!!,
                    credentials = if (parcel.readInt() == 0) null
                    else Credentials.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<NoPasswordFlowPassword>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NoPasswordFlowPassword> = NoPasswordFlowPasswordCreator()
        }
    }

    /**
     * No credentials slot: the parcel holds only the inline PasskeyCheckInfo fields, read back
     * through its own CREATOR.
     */
    class Passkey(
        val data: PasskeyCheckInfo,
    ) : ValidateAccountRoutingData {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            data.writeToParcel(dest, flags)
        }

        class PasskeyCreator : Parcelable.Creator<Passkey> {
            override fun createFromParcel(parcel: Parcel): Passkey {
                return Passkey(
                    data = PasskeyCheckInfo.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Passkey>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Passkey> = PasskeyCreator()
        }
    }

    /**
     * Parceled as a single string. forcedPassword is non-null, so the reader's !! holds for any
     * parcel produced by writeToParcel.
     */
    class Credentials(
        val forcedPassword: String
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(forcedPassword)
        }

        class CredentialsCreator : Parcelable.Creator<Credentials> {
            override fun createFromParcel(parcel: Parcel): Credentials {
                return Credentials(forcedPassword = parcel.readString()!!)
            }

            override fun newArray(size: Int) = arrayOfNulls<Credentials>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Credentials> = CredentialsCreator()
        }
    }
}
