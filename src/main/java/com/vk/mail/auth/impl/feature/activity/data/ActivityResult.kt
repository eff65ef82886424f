/*
 * Defines the closed set of outcomes an authorization activity can report, each one able to pass
 * through an Android Parcel. Every variant writes its fields to the parcel in a fixed order, and
 * its CREATOR reads them back in that same order to rebuild an equal value. Stateless outcomes are
 * singletons that write a placeholder int and return the same instance when read. Callers can
 * branch exhaustively over the sealed interface, since every subtype is declared here.
 */
package com.vk.mail.auth.impl.feature.activity.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Each subtype pairs writeToParcel with a CREATOR that reads the same fields in the same sequence;
 * changing the order on one side only would shift every read after it.
 */
sealed interface ActivityResult : Parcelable {

    data class MailAuthRequired(val email: String, val mailFlowType: String) : ActivityResult {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(email)
            parcel.writeString(mailFlowType)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR makes it a static CREATOR field on the class, which is the
         * name Parcelable unmarshalling looks up.
         */
        companion object CREATOR : Parcelable.Creator<MailAuthRequired> {

            override fun createFromParcel(parcel: Parcel): MailAuthRequired {
                // writeToParcel only writes these non-null properties, so readString returns null
                // here only for a parcel written some other way, and then the !! throws.
                val email = parcel.readString()!!
                val mailFlowType = parcel.readString()!!
                return MailAuthRequired(email, mailFlowType)
            }

            /**
             * Returns an array of the requested size filled with nulls, for the framework to fill
             * in.
             */
            override fun newArray(size: Int): Array<MailAuthRequired?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class MailAuthRequired2fa(val email: String, val password: String) : ActivityResult {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(email)
            parcel.writeString(password)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<MailAuthRequired2fa> {

            override fun createFromParcel(parcel: Parcel): MailAuthRequired2fa {
                // Fields come back in write order, email first and then password, so the two
                // strings cannot be swapped.
                val email = parcel.readString()!!
                val password = parcel.readString()!!
                return MailAuthRequired2fa(email, password)
            }

            override fun newArray(size: Int): Array<MailAuthRequired2fa?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object MailRegisterRequired : ActivityResult {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The object has no state, but it still writes a placeholder int 1 that the creator
            // reads back, keeping the write and read sides matched.
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<MailRegisterRequired> =
            object : Parcelable.Creator<MailRegisterRequired> {
                override fun createFromParcel(parcel: Parcel): MailRegisterRequired {
                    // Reads and discards the placeholder written by writeToParcel, so the parcel
                    // position moves past it.
                    parcel.readInt()
                    // Returning the singleton keeps identity, so an unparcelled value still
                    // matches this object in a when branch or an equality check.
                    return MailRegisterRequired
                }

                override fun newArray(size: Int): Array<MailRegisterRequired?> {
                    return arrayOfNulls(size)
                }
            }
    }

    data class AlreadyLoggedIn(val email: String) : ActivityResult {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(email)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AlreadyLoggedIn> {

            override fun createFromParcel(parcel: Parcel): AlreadyLoggedIn {
                val email = parcel.readString()!!
                return AlreadyLoggedIn(email)
            }

            override fun newArray(size: Int): Array<AlreadyLoggedIn?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class MailRestoreAccFlowRequired(
        val email: String,
        val blockedWithoutPhone: Boolean = false
    ) : ActivityResult {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(email)
            // The Boolean is stored as an int: true becomes 1 and false becomes 0.
            parcel.writeInt(if (blockedWithoutPhone) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<MailRestoreAccFlowRequired> {

            override fun createFromParcel(parcel: Parcel): MailRestoreAccFlowRequired {
                val email = parcel.readString()!!
                // Any nonzero int reads as true, so the 1 written for true comes back as true and
                // 0 comes back as false.
                val blockedWithoutPhone = parcel.readInt() != 0
                return MailRestoreAccFlowRequired(email, blockedWithoutPhone)
            }

            override fun newArray(size: Int): Array<MailRestoreAccFlowRequired?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Success(
        val silentToken: String,
        val silentTokenUuid: String,
        val email: String,
        val isPasswordAuth: Boolean = false,
        val isBindAuth: Boolean = false,
    ) : ActivityResult {

        /**
         * Writes three strings, then two flag ints; for example, isPasswordAuth = true and
         * isBindAuth = false append 1 and then 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(silentToken)
            parcel.writeString(silentTokenUuid)
            parcel.writeString(email)
            parcel.writeInt(if (isPasswordAuth) 1 else 0)
            parcel.writeInt(if (isBindAuth) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Success> {

            override fun createFromParcel(parcel: Parcel): Success {
                val silentToken = parcel.readString()!!
                val silentTokenUuid = parcel.readString()!!
                val email = parcel.readString()!!
                val isPasswordAuth = parcel.readInt() != 0
                // This is the last int written, so it must be read after isPasswordAuth, or the
                // two flags would swap.
                val isBindAuth = parcel.readInt() != 0
                return Success(silentToken, silentTokenUuid, email, isPasswordAuth, isBindAuth)
            }

            override fun newArray(size: Int): Array<Success?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class NeedRestartFlow(val email: String) : ActivityResult {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(email)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<NeedRestartFlow> {

            override fun createFromParcel(parcel: Parcel): NeedRestartFlow {
                val email = parcel.readString()!!
                return NeedRestartFlow(email)
            }

            override fun newArray(size: Int): Array<NeedRestartFlow?> {
                return arrayOfNulls(size)
            }
        }
    }

    /** Пользователь закрыл форму */
    data object Cancelled : ActivityResult {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The same placeholder pattern as MailRegisterRequired, read back and discarded by the
            // creator below.
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Cancelled> = object : Parcelable.Creator<Cancelled> {
            override fun createFromParcel(parcel: Parcel): Cancelled {
                parcel.readInt()
                return Cancelled
            }

            override fun newArray(size: Int): Array<Cancelled?> {
                return arrayOfNulls(size)
            }
        }
    }

    /** Ошибка в работе sdk */
    data class AuthError(val throwable: Throwable? = null) : ActivityResult {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The throwable defaults to null, and writeSerializable also accepts null, so an
            // AuthError with no cause still parcels.
            parcel.writeSerializable(throwable)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AuthError> {

            override fun createFromParcel(parcel: Parcel): AuthError {
                // The nullable cast turns a null read back into a null throwable. A non-null
                // object that is not a Throwable would throw ClassCastException here.
                val throwable = parcel.readSerializable() as Throwable?
                return AuthError(throwable)
            }

            override fun newArray(size: Int): Array<AuthError?> {
                return arrayOfNulls(size)
            }
        }
    }
}
