/*
 * Holds a phone-validation outcome that can travel inside a Parcel and be delivered later. Each
 * variant's dispatch passes its payload to every callback that AuthLib.forEachCallback visits.
 * Error stores only the enum constant's name and rebuilds it with valueOf, so a name that matches
 * no constant throws on read. Success writes its result as a nested Parcelable and reads it back
 * with this class's class loader.
 */
package com.vk.auth.validation.fullscreen.helper

import android.os.Parcel
import android.os.Parcelable
import com.vk.auth.main.AuthLib
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.validation.VkPhoneValidationErrorReason

sealed interface PhoneValidationPendingEvent : Parcelable {

    fun dispatch()

    class Error(val reason: VkPhoneValidationErrorReason) : PhoneValidationPendingEvent {

        override fun dispatch() {
            AuthLib.forEachCallback {
                it.onPhoneValidationFailed(reason)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(reason.name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Error> = ErrorCreator()
        }

        class ErrorCreator : Parcelable.Creator<Error> {

            override fun createFromParcel(parcel: Parcel): Error {
                // The non-null assertion throws if the parcel holds a null string at this
                // position.
                return Error(VkPhoneValidationErrorReason.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<Error?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Success(private val result: VkPhoneValidationCompleteResult) : PhoneValidationPendingEvent {

        override fun dispatch() {
            AuthLib.forEachCallback {
                it.onPhoneValidated(result)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(result, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Success> = SuccessCreator()
        }

        class SuccessCreator : Parcelable.Creator<Success> {

            override fun createFromParcel(parcel: Parcel): Success {
                // If the parcel holds a null at this position, the assertion turns it into an
                // exception instead of an Error with no result.
                return Success(parcel.readParcelable(Success::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<Success?> {
                return arrayOfNulls(size)
            }
        }
    }
}
