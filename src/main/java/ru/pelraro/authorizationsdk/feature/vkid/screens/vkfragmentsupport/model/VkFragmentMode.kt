/*
 * Defines the modes a VK fragment can be opened in, each carrying its own arguments, for both
 * kotlinx serialization and Android Parcel. Each variant writes its fields to a Parcel in a fixed
 * order, and its nested ParcelCreator reads them back in that same order, so the two methods must
 * change together. Boolean flags are written as ints (1 for true, 0 for false), and any non-zero
 * int is read back as true. Private fields are reached only through read-only accessor methods.
 */
package ru.pelraro.authorizationsdk.feature.vkid.screens.vkfragmentsupport.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * sealed-сериализуемый класс режима работы VK-фрагмента.
 * */
@Serializable
sealed class VkFragmentMode : Parcelable {
    @Serializable
    data object None : VkFragmentMode() {
        @JvmField
        val CREATOR = ParcelCreator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                // The int carries no data: createFromParcel reads it and throws it away. The write
                // and the read must stay paired so that later reads from a shared parcel stay
                // aligned.
                writeInt(1)
            }
        }

        class ParcelCreator : Parcelable.Creator<None> {
            override fun createFromParcel(parcel: Parcel): None {
                with(parcel) {
                    readInt()
                    // Returns the singleton, so unparceling never makes a second None instance.
                    return None
                }
            }
            override fun newArray(size: Int): Array<None?> = arrayOfNulls(size)
        }
    }

    @Serializable
    data class OnTransmittedDataClick(
        private val avatarURL: String?,
    ) : VkFragmentMode() {
        fun avatar(): String? = avatarURL

        @Suppress("unused")
        companion object {
            @JvmField
            val CREATOR = ParcelCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                // writeString accepts null, so a missing avatar goes into the parcel as null and
                // readString returns null for it.
                writeString(avatarURL)
            }
        }

        class ParcelCreator : Parcelable.Creator<OnTransmittedDataClick> {
            override fun createFromParcel(parcel: Parcel): OnTransmittedDataClick {
                with(parcel) {
                    val avatarURL = readString()
                    return OnTransmittedDataClick(avatarURL)
                }
            }
            override fun newArray(size: Int): Array<OnTransmittedDataClick?> = arrayOfNulls(size)
        }
    }

    @Serializable
    data class StartVkAuthViaBottomSheet(
        val email: String,
        private val jaldeVanWithoutPassword: Boolean,
        private val secondStepAvailable: Boolean,
        private val vkIdBindInLogin: Boolean,
        private val isJaldeVanForReg: Boolean
    ) : VkFragmentMode() {
        fun withoutPassword(): Boolean = jaldeVanWithoutPassword
        fun secondStep(): Boolean = secondStepAvailable
        fun bindInLogin(): Boolean = vkIdBindInLogin
        fun forReg(): Boolean = isJaldeVanForReg

        companion object {
            @JvmField
            val CREATOR = ParcelCreator()
        }

        override fun describeContents(): Int = 0

        /**
         * Write order is the email, then the four flags. For example, email "a@b" with the flags
         * true, false, true, false is written as the string followed by 1, 0, 1, 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(email)
                writeInt(if (jaldeVanWithoutPassword) 1 else 0)
                writeInt(if (secondStepAvailable) 1 else 0)
                writeInt(if (vkIdBindInLogin) 1 else 0)
                writeInt(if (isJaldeVanForReg) 1 else 0)
            }
        }

        class ParcelCreator : Parcelable.Creator<StartVkAuthViaBottomSheet> {
            override fun createFromParcel(parcel: Parcel): StartVkAuthViaBottomSheet {
                with(parcel) {
                    // The !! throws if this slot holds a null string. writeToParcel never writes
                    // one, because email is non-null, but a parcel built some other way could.
                    val email = readString()!!
                    // The flags must be read in the same order they were written. A swap here
                    // silently mixes up the flags without any error.
                    val jaldeVanWithoutPassword = readInt() != 0
                    val secondStepAvailable = readInt() != 0
                    val vkIdBindInLogin = readInt() != 0
                    val isJaldeVanForReg = readInt() != 0

                    return StartVkAuthViaBottomSheet(
                        email,
                        jaldeVanWithoutPassword,
                        secondStepAvailable,
                        vkIdBindInLogin,
                        isJaldeVanForReg
                    )
                }
            }
            override fun newArray(size: Int): Array<StartVkAuthViaBottomSheet?> = arrayOfNulls(size)
        }
    }

    /**
     * @param isSoftVkBind Флаг «мягкой» привязки VK ID.
     * */
    @Serializable
    data class EmailForwarding(
        val email: String,
        private val superAppToken: String,
        private val isSoftVkBind: Boolean
    ) : VkFragmentMode() {
        fun token(): String = superAppToken
        fun isSoftBind(): Boolean = isSoftVkBind

        @Suppress("unused")
        companion object {
            @JvmField
            val CREATOR = ParcelCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                // Email and token are both strings, so writing them in a different order than
                // createFromParcel reads them would swap their values with no failure.
                writeString(email)
                writeString(superAppToken)
                writeInt(if (isSoftVkBind) 1 else 0)
            }
        }

        class ParcelCreator : Parcelable.Creator<EmailForwarding> {
            override fun createFromParcel(parcel: Parcel): EmailForwarding {
                with(parcel) {
                    val email = readString()!!
                    val token = readString()!!
                    // The flag is read last, after the two strings, which matches the write order.
                    return EmailForwarding(email, token, isSoftVkBind = readInt() != 0)
                }
            }
            override fun newArray(size: Int): Array<EmailForwarding?> = arrayOfNulls(size)
        }
    }
}
