/*
 * Describes why the phone-entry screen opens: authorising with an existing auth state, validating
 * a phone, or signing up with an optional prefilled country and number. Each variant writes the
 * shared sid first and its own fields after it. Its CREATOR reads them back in that same order, so
 * serializeTo and createFromParcel must change together.
 */
package com.vk.auth.enterphone

import android.os.Parcel
import android.os.Parcelable
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.states.VkAuthState

/**
 * The sid may be null; each subclass writes it first by calling super.
 */
sealed class EnterPhonePresenterInfo(val sid: String?) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeString(sid)
    }

    class Auth(
        sid: String?,
        val authState: VkAuthState
    ) : EnterPhonePresenterInfo(sid) {

        override fun serializeTo(s: Serializer) {
            super.serializeTo(s)
            s.writeParcelable(authState)
        }

        companion object {
            @JvmField
            val CREATOR = AuthCreator()
        }

        class AuthCreator : Parcelable.Creator<Auth> {
            /**
             * The auth state is required here, and the non-null assertion throws if the parcel
             * holds null in that slot.
             */
            override fun createFromParcel(parcel: Parcel): Auth {
                return Auth(
                    parcel.readString(),
                    parcel.readParcelable<VkAuthState>(VkAuthState::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<Auth?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Validate(
        sid: String?,
        val isAuth: Boolean
    ) : EnterPhonePresenterInfo(sid) {

        /**
         * The flag is stored as a byte, 1 for true and 0 for false.
         */
        override fun serializeTo(s: Serializer) {
            super.serializeTo(s)
            s.writeByte(if (isAuth) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = ValidateCreator()
        }

        class ValidateCreator : Parcelable.Creator<Validate> {
            /**
             * Any non-zero byte reads back as true.
             */
            override fun createFromParcel(parcel: Parcel): Validate {
                return Validate(
                    parcel.readString(),
                    parcel.readByte() != 0.toByte()
                )
            }

            override fun newArray(size: Int): Array<Validate?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Both prefill values may be null, and the creator passes them through without assertion.
     */
    class SignUp(
        sid: String?,
        val preFillCountry: Country?,
        val preFillPhoneWithoutCode: String?
    ) : EnterPhonePresenterInfo(sid) {

        override fun serializeTo(s: Serializer) {
            super.serializeTo(s)
            s.writeParcelable(preFillCountry)
            s.writeString(preFillPhoneWithoutCode)
        }

        companion object {
            @JvmField
            val CREATOR = SignUpCreator()
        }

        class SignUpCreator : Parcelable.Creator<SignUp> {
            override fun createFromParcel(parcel: Parcel): SignUp {
                return SignUp(
                    parcel.readString(),
                    parcel.readParcelable<Country>(Country::class.java.classLoader),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SignUp?> {
                return arrayOfNulls(size)
            }
        }
    }
}
