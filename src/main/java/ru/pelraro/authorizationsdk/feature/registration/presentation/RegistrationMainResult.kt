/*
 * Defines the outcomes the registration screen hands back to its caller, carried in an Android
 * Bundle as one Parcelable under a fixed key. toBundle stores a result and fromBundle reads it
 * back, so both must use the same key. Every subtype has its own CREATOR and writeToParcel, and
 * each CREATOR must read values in exactly the order they were written. The three stateless
 * objects write one placeholder int, which their CREATOR reads and discards.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import ru.pelraro.authorizationsdk.feature.registration.presentation.model.RegFlow

sealed class RegistrationMainResult: Parcelable {
    companion object {
        private const val SERIALIZED_KEY = "RegistrationMainResult_SerializeKey"

        /**
         * When no Bundle is passed, a new empty one is created. Otherwise the given Bundle is
         * changed in place and returned, replacing any result already stored under the key.
         */
        fun toBundle(res: RegistrationMainResult, bundle: Bundle? = null) = (bundle ?: bundleOf()).apply {
            putParcelable(SERIALIZED_KEY, res)
        }

        /**
         * Returns null for a null Bundle, and also when the Bundle holds nothing under the key.
         */
        fun fromBundle(res: Bundle?): RegistrationMainResult? =
            res?.let {
                // The getParcelable overload that takes a Class exists only from API 33; older
                // devices need the generic form, which is deprecated from 33 onward.
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getParcelable(SERIALIZED_KEY, RegistrationMainResult::class.java)
                } else {
                    it.getParcelable<RegistrationMainResult>(SERIALIZED_KEY)
                }
            }
    }

    /**
     * A result with no data, so reading it back always returns this same singleton.
     */
    data object ReturnToLogin : RegistrationMainResult() {
        @JvmField
        val CREATOR: Parcelable.Creator<ReturnToLogin> =
            object : Parcelable.Creator<ReturnToLogin> {
                // Reading the int moves the parcel past the value writeToParcel wrote, so the
                // position stays aligned for anything stored after it.
                override fun createFromParcel(parcel: Parcel): ReturnToLogin {
                    parcel.readInt() //skip one int
                    return ReturnToLogin
                }

                override fun newArray(size: Int): Array<ReturnToLogin?> = arrayOfNulls(size)
            }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // placeholder value, read back and skipped by CREATOR
            dest.writeInt(1)
        }

    }

    /**
     * Uses the same placeholder-int scheme as ReturnToLogin.
     */
    data object BackClick : RegistrationMainResult() {
        @JvmField
        val CREATOR: Parcelable.Creator<BackClick> =
            object : Parcelable.Creator<BackClick> {
                override fun createFromParcel(parcel: Parcel): BackClick {
                    parcel.readInt() //skip one int
                    return BackClick
                }

                override fun newArray(size: Int): Array<BackClick?> = arrayOfNulls(size)
            }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // placeholder value, read back and skipped by CREATOR
            dest.writeInt(1)
        }
    }

    /**
     * Carries a list of strings through the parcel as a string list.
     */
    data class ChangeParentClick(val parents: List<String>): RegistrationMainResult() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ChangeParentClick> =
                object : Parcelable.Creator<ChangeParentClick> {
                    override fun createFromParcel(parcel: Parcel): ChangeParentClick {
                        // The non-null assertion relies on writeToParcel never writing a null
                        // list, which holds because parents is non-nullable.
                        return ChangeParentClick(parcel.createStringArrayList()!!)
                    }

                    override fun newArray(size: Int): Array<ChangeParentClick?> = arrayOfNulls(size)
                }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeStringList(parents)
        }
    }

    /**
     * Uses the same placeholder-int scheme as the other stateless results.
     */
    data object StartSocialReg : RegistrationMainResult() {
        @JvmField
        val CREATOR: Parcelable.Creator<StartSocialReg> =
            object : Parcelable.Creator<StartSocialReg> {
                override fun createFromParcel(parcel: Parcel): StartSocialReg {
                    parcel.readInt() //skip one int
                    return StartSocialReg
                }

                override fun newArray(size: Int): Array<StartSocialReg?> = arrayOfNulls(size)
            }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // placeholder value, read back and skipped by CREATOR
            dest.writeInt(1)
        }

    }

    data class Error(val message: String) : RegistrationMainResult() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Error> =
                object : Parcelable.Creator<Error> {
                    override fun createFromParcel(parcel: Parcel): Error {
                        // The non-null assertion holds because writeToParcel always writes a
                        // non-nullable message.
                        return Error(parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)
                }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(message)
        }
    }

    /**
     * The fields are written and read in a fixed positional order, one after another.
     */
    data class Success(
        val email: String,
        val accessToken: String,
        val refreshToken: String,
        val firstName: String?,
        val lastName: String?,
        val phone: String? = null,
        val parentEmail: String? = null,
        val forceCreateCollector: Boolean = false,
        val migrationFrom: String? = null,
        val bindType: String? = null,
        val regFlow: RegFlow,
        val vkAccessToken: String? = null
    ): RegistrationMainResult() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Success> =
                object : Parcelable.Creator<Success> {
                    override fun createFromParcel(parcel: Parcel): Success {
                        // The fields are read in the same order writeToParcel writes them. Moving
                        // or adding a field on only one side shifts every later value into the
                        // wrong field. The non-null assertions cover exactly the non-nullable
                        // fields.
                        return Success(
                            email = parcel.readString()!!,
                            accessToken = parcel.readString()!!,
                            refreshToken = parcel.readString()!!,
                            firstName = parcel.readString(),
                            lastName = parcel.readString(),
                            phone = parcel.readString(),
                            parentEmail = parcel.readString(),
                            forceCreateCollector = parcel.readInt() != 0,
                            migrationFrom = parcel.readString(),
                            bindType = parcel.readString(),
                            regFlow = RegFlow.valueOf(parcel.readString()!!),
                            vkAccessToken = parcel.readString(),
                        )
                    }

                    override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)
                }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeString(accessToken)
            dest.writeString(refreshToken)
            dest.writeString(firstName)
            dest.writeString(lastName)
            dest.writeString(phone)
            dest.writeString(parentEmail)
            // compareTo(false) gives 1 for true and 0 for false. The CREATOR turns this back into
            // a Boolean with != 0, so true is written as 1 and read back as true.
            dest.writeInt(forceCreateCollector.compareTo(false))
            dest.writeString(migrationFrom)
            dest.writeString(bindType)
            // The enum is stored by constant name and restored with valueOf. A parcel holding a
            // name that no longer exists makes valueOf throw IllegalArgumentException when it is
            // read.
            dest.writeString(regFlow.name)
            dest.writeString(vkAccessToken)
        }

    }

}
