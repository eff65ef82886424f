package ru.pelraro.authorizationsdk.feature.authactivity.screens

import android.os.Parcel
import android.os.Parcelable
import ru.pelraro.authorizationsdk.di.AuthErrorChecks
import ru.pelraro.authorizationsdk.feature.beforerecovery.presentation.BeforeRecoveryVKIDResult
import ru.pelraro.authorizationsdk.feature.bindemail.presentation.BindEmailResult
import ru.pelraro.authorizationsdk.feature.captcha.LudwigCaptchaResult
import ru.pelraro.authorizationsdk.feature.changepassword.presentation.ChangePasswordResult
import ru.pelraro.authorizationsdk.feature.phone.accountlist.presentation.AccountListResult

// Тут лежат все экраны SDK
sealed class Screen<R> : Parcelable {
    /**
     * Holds the value this screen hands back to the screen that opened it; null until one is set,
     * and it is a var so it can be replaced after the screen is created.
     */
    abstract var result: R?
    abstract fun getId(): String
    /**
     * When true the screen is meant to replace the current one instead of being pushed on top of
     * it.
     */
    abstract val isReplace: Boolean
    /**
     * AccountList, BeforeRecoveryVKID and BindEmail return true; Captcha and ChangePassword return
     * false.
     */
    abstract val isDismissible: Boolean

    /**
     * Overwrites any earlier result; passing null clears it.
     */
    fun applyResult(res: R?) {
        result = res
    }

    // Evaluated once, when the screen is created
    val enabled: Boolean =
        AuthErrorChecks.hasPrimaryFlag() || AuthErrorChecks.hasSecondaryFlag() || AuthErrorChecks.hasTertiaryFlag()

    data class AccountList(
        override val isReplace: Boolean = false,
        override var result: AccountListResult? = null,
    ) : Screen<AccountListResult>() {
        override val isDismissible = true

        override fun getId() = "AC"

        // Field order here must match the reads in CREATOR exactly, since a Parcel has no field
        // names. isReplace is stored as 1 or 0.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (isReplace) 1 else 0)
            // A null result is written too, so it reads back as null.
            parcel.writeParcelable(result, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AccountList> {
                // Reads isReplace first, then result, mirroring writeToParcel. The screen's own
                // class loader is used so the result class can be found on unparcelling.
                override fun createFromParcel(parcel: Parcel): AccountList {
                    return AccountList(
                        isReplace = parcel.readInt() != 0,
                        result = parcel.readParcelable(AccountList::class.java.classLoader)
                    )
                }

                override fun newArray(size: Int): Array<AccountList?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class BeforeRecoveryVKID(
        val blockedEmail: String,
        val failUrl: String,
        override var result: BeforeRecoveryVKIDResult? = null,
        override val isReplace: Boolean = false
    ) : Screen<BeforeRecoveryVKIDResult>() {
        override val isDismissible = true

        override fun getId() = "b"

        /**
         * Order is blockedEmail, failUrl, result, isReplace; CREATOR reads in the same order. This
         * differs from the other screens, so copying their order here would corrupt the data.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(blockedEmail)
            parcel.writeString(failUrl)
            parcel.writeParcelable(result, flags)
            parcel.writeInt(if (isReplace) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<BeforeRecoveryVKID> {
                // The !! throws if a string was written as null; the constructor does not allow
                // null for either string.
                override fun createFromParcel(parcel: Parcel): BeforeRecoveryVKID {
                    return BeforeRecoveryVKID(
                        blockedEmail = parcel.readString()!!,
                        failUrl = parcel.readString()!!,
                        result = parcel.readParcelable(BeforeRecoveryVKID::class.java.classLoader),
                        isReplace = parcel.readInt() != 0,
                    )
                }

                override fun newArray(size: Int): Array<BeforeRecoveryVKID?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class BindEmail(
        val mailToken: String,
        val socialBindType: String,
        val vkAccessToken: String,
        override val isReplace: Boolean = false,
        override var result: BindEmailResult? = null
    ) : Screen<BindEmailResult>() {
        override val isDismissible = true

        override fun getId() = "EsiaBind"

        /**
         * The three strings come first, in constructor order, then isReplace and result. CREATOR
         * passes them by position, so reordering the constructor parameters also breaks restore.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(mailToken)
            parcel.writeString(socialBindType)
            parcel.writeString(vkAccessToken)
            parcel.writeInt(if (isReplace) 1 else 0)
            parcel.writeParcelable(result, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<BindEmail> {
                // Arguments are positional, so they must follow both the constructor order and the
                // write order.
                override fun createFromParcel(parcel: Parcel): BindEmail {
                    return BindEmail(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readParcelable(BindEmail::class.java.classLoader),
                    )
                }

                override fun newArray(size: Int): Array<BindEmail?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // Ludwig Captcha Screen
    data class Captcha(
        val ludwigToken: String,
        override val isReplace: Boolean = false,
        override var result: LudwigCaptchaResult? = null
    ) : Screen<LudwigCaptchaResult>() {
        /**
         * This screen cannot be dismissed.
         */
        override val isDismissible: Boolean = false

        override fun getId(): String {
            return "C"
        }

        /**
         * Order is ludwigToken, isReplace, result, matching the positional arguments in CREATOR.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(ludwigToken)
            parcel.writeInt(if (isReplace) 1 else 0)
            parcel.writeParcelable(result, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Captcha> {
                override fun createFromParcel(parcel: Parcel): Captcha {
                    return Captcha(
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readParcelable(Captcha::class.java.classLoader),
                    )
                }

                override fun newArray(size: Int): Array<Captcha?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // Change Password Screen
    data class ChangePassword(
        override var result: ChangePasswordResult? = null,
        override val isReplace: Boolean = false
    ) : Screen<ChangePasswordResult>() {
        /**
         * This screen cannot be dismissed.
         */
        override val isDismissible: Boolean = false

        override fun getId(): String {
            return "p"
        }

        /**
         * Here result is written before isReplace, the reverse of Captcha and BindEmail; CREATOR
         * reads in this same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(result, flags)
            parcel.writeInt(if (isReplace) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ChangePassword> {
                override fun createFromParcel(parcel: Parcel): ChangePassword {
                    return ChangePassword(
                        parcel.readParcelable(ChangePassword::class.java.classLoader),
                        parcel.readInt() != 0,
                    )
                }

                override fun newArray(size: Int): Array<ChangePassword?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

}
