/*
 * Declares the parameter bundle passed when modal authorization is opened, made Parcelable by
 * hand. writeToParcel and AuthParamsCreator must keep the same five-field order, with the boolean
 * carried as an int.
 */
package com.vk.auth.modal.base

import android.os.Parcel
import android.os.Parcelable

interface ModalAuthOpenerInterface {
    /**
     * Параметры для авторизации:
     * - [code] Код авторизации
     * - [authId] ID авторизации
     * - [isExternalAuth] Внешняя авторизация
     * - [appId] ID приложения
     * - [callerPackage] Пакет вызывающего приложения
     */
    data class AuthParams(
        val code: String?,
        val authId: String?,
        val isExternalAuth: Boolean,
        val appId: String?,
        val callerPackage: String? = null
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AuthParams> = AuthParamsCreator()
        }

        internal class AuthParamsCreator : Parcelable.Creator<AuthParams> {
            /**
             * Every string read is nullable, so nulls round-trip. Any nonzero int counts as true,
             * so the 1 or 0 written by writeToParcel reads back exactly.
             */
            override fun createFromParcel(parcel: Parcel): AuthParams {
                return AuthParams(
                    code = parcel.readString(),
                    authId = parcel.readString(),
                    isExternalAuth = parcel.readInt() != 0,
                    appId = parcel.readString(),
                    callerPackage = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<AuthParams?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * These explicit overrides replace the ones the data class would generate, but they
         * compare the same five properties.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AuthParams) return false
            if (code != other.code) return false
            if (authId != other.authId) return false
            if (isExternalAuth != other.isExternalAuth) return false
            if (appId != other.appId) return false
            if (callerPackage != other.callerPackage) return false

            return true
        }

        /**
         * Each null property contributes 0, so objects that equals treats as equal get the same
         * hash.
         */
        override fun hashCode(): Int {
            var result = code?.hashCode() ?: 0
            result = 31 * result + (authId?.hashCode() ?: 0)
            result = 31 * result + isExternalAuth.hashCode()
            result = 31 * result + (appId?.hashCode() ?: 0)
            result = 31 * result + (callerPackage?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "AuthParams(" +
                "code=$code, " +
                "authId=$authId, " +
                "isExternalAuth=$isExternalAuth, " +
                "appId=$appId, " +
                "callerPackage=$callerPackage" +
                ")"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(code)
            dest.writeString(authId)
            // isExternalAuth is encoded as 1 or 0 to match the readInt() != 0 check when reading.
            dest.writeInt(if (isExternalAuth) 1 else 0)
            dest.writeString(appId)
            dest.writeString(callerPackage)
        }
    }
}
