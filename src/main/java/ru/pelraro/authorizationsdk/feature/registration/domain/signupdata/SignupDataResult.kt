/*
 * Models an outcome that is either Success, holding known field values, a token and a flag, or
 * Error, holding a list of error values, with each variant made Parcelable by hand. Each
 * writeToParcel writes its fields in a fixed order, and the matching Creator reads them back in
 * that same order, so both sides must change together.
 */
package ru.pelraro.authorizationsdk.feature.registration.domain.signupdata

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import ru.pelraro.authorizationsdk.feature.registration.domain.model.ErrorValue
import ru.pelraro.authorizationsdk.feature.registration.domain.model.KnownFieldsValues

sealed class SignupDataResult : Parcelable {

    @Serializable
    data class Success(
            val knownFields: KnownFieldsValues,
            val signupToken: String,
            val afterSocialLogin: Boolean
    ) : SignupDataResult() {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order must match SuccessCreator.createFromParcel: known fields, then the
         * token, then the flag as 1 or 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                knownFields.writeToParcel(dest, flags)
                writeString(signupToken)
                writeInt(if (afterSocialLogin) 1 else 0)
            }
        }

        class SuccessCreator : Parcelable.Creator<Success> {
            override fun createFromParcel(parcel: Parcel): Success {
                return Success(
                    KnownFieldsValues.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Success?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Success> = SuccessCreator()
        }
    }

    data class Error(val errors: List<ErrorValue>) : SignupDataResult() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The count is written first so ErrorCreator knows how many ErrorValue entries follow;
            // an empty list writes only 0.
            dest.writeInt(errors.count())
            errors.forEach { it.writeToParcel(dest, flags) }
        }

        class ErrorCreator : Parcelable.Creator<Error> {
            override fun createFromParcel(parcel: Parcel): Error {
                val errorsLengths = parcel.readInt()
                // Builds exactly errorsLengths entries, with each lambda call reading the next
                // ErrorValue from the parcel in sequence.
                val errors: List<ErrorValue> = MutableList(errorsLengths) {
                    ErrorValue.CREATOR.createFromParcel(parcel)
                }
                return Error(errors)
            }

            override fun newArray(size: Int): Array<Error?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Error> = ErrorCreator()
        }

    }
}
