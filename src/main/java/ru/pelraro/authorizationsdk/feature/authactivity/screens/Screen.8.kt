package ru.pelraro.authorizationsdk.feature.authactivity.screens

import android.os.Parcel
import android.os.Parcelable
import ru.pelraro.authorizationsdk.di.AuthErrorChecks
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.SecondStepResult
import ru.pelraro.authorizationsdk.feature.socialauth.domain.SocialAuthInitMode
import ru.pelraro.authorizationsdk.feature.socialauth.presentation.SocialAuthResult
import ru.pelraro.authorizationsdk.feature.sso.presentation.SSOResult
import ru.pelraro.authorizationsdk.feature.unblockuser.presentation.UnblockUserResult
import ru.pelraro.authorizationsdk.feature.vkbindavailable.presentation.VkBindInLoginResult

/**
 * Each subclass writes its fields in a fixed order and its CREATOR reads them back in that same
 * order; reordering one side without the other will misread the parcel.
 */
sealed class Screen<R> : Parcelable {

    /**
     * Only this class can change it, and no subclass sets it, so it stays false for every screen
     * shown.
     */
    var cancelable: Boolean = false
        private set

    /**
     * Only UnblockUser returns true unconditionally; VkBindInLogin reads its value from
     * AuthErrorChecks once per instance.
     */
    abstract val isDismissible: Boolean

    abstract val isReplace: Boolean
    /**
     * The ids are single characters, except SocialAuth, whose id comes from its init mode, so ids
     * should stay distinct across subclasses.
     */
    abstract fun getId(): String
    /**
     * Null means no result has been set yet; setResult(null) clears a result again.
     */
    abstract fun getResult(): R?
    abstract fun setResult(res: R?)

    data class SocialAuth(
        val initMode: SocialAuthInitMode,
        override val isReplace: Boolean = false,
        private var result: SocialAuthResult? = null
    ) : Screen<SocialAuthResult>() {

        override fun getResult(): SocialAuthResult? = result
        override val isDismissible = false
        // The result field is private, so toString is written out by hand to keep it in the
        // output.
        override fun toString(): String {
            return "SocialAuth(initMode=$initMode, isReplace=$isReplace, result=$result)"
        }

        override fun setResult(res: SocialAuthResult?) {
            result = res
        }

        // Taken once from the init mode when the screen is created
        private val screenId: String = initMode.id

        override fun getId() = screenId

        // The order is initMode, isReplace as 1 or 0, then result, matching createFromParcel.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeParcelable(initMode, flags)
                writeInt(if (isReplace) 1 else 0)
                writeParcelable(result, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SocialAuth> = object : Parcelable.Creator<SocialAuth> {
                override fun createFromParcel(parcel: Parcel): SocialAuth {
                    // initMode is non-null in the constructor, so a parcel without it fails at the
                    // !! here.
                    return SocialAuth(
                        initMode = parcel.readParcelable(
                            SocialAuth::class.java.classLoader
                        )!!,
                        isReplace = parcel.readInt() != 0,
                        result = parcel.readParcelable(SocialAuth::class.java.classLoader)
                    )
                }

                override fun newArray(size: Int): Array<SocialAuth?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Start carries no data besides isReplace; its result type is Unit, so a set result is only a
     * marker.
     */
    data class Start(
        override val isReplace: Boolean = false
    ) : Screen<Unit>() {

        override val isDismissible = false

        /**
         * The result is not a constructor parameter, so it is excluded from equals, hashCode and
         * the parcel and is lost after recreation.
         */
        private var result: Unit? = null

        override fun getResult(): Unit? = result

        override fun setResult(res: Unit?) {
            result = res
        }

        override fun toString(): String {
            return "Start(isReplace=$isReplace)"
        }

        /**
         * This id is fixed, so every Start instance shares it.
         */
        override fun getId(): String = "z"

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeInt(if (isReplace) 1 else 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Start> = object : Parcelable.Creator<Start> {
                override fun createFromParcel(parcel: Parcel): Start {
                    return Start(
                        isReplace = parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<Start?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class SecondFactor(
        val login: String,
        val url: String,
        val secondStepCookieHeader: String?,
        val isXmailMigration: Boolean,
        val paramXmailFrom: String?,
        override val isReplace: Boolean = false,
        private var result: SecondStepResult? = null
    ) : Screen<SecondStepResult>() {

        override val isDismissible = false

        override fun getResult(): SecondStepResult? = result

        override fun setResult(res: SecondStepResult?) {
            result = res
        }

        /**
         * The cookie header and login go into this string in plain text, so logging this screen
         * exposes them.
         */
        override fun toString(): String {
            return "SecondFactor(login=$login, url=$url, secondStepCookieHeader=$secondStepCookieHeader, " +
                "isXmailMigration=$isXmailMigration, paramXmailFrom=$paramXmailFrom, isReplace=$isReplace, " +
                "result=$result)"
        }

        override fun getId(): String = "f"

        /**
         * The order is login, url, cookie header, migration flag, xmail source, isReplace, then
         * result; both nullable strings survive as null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(login)
                writeString(url)
                writeString(secondStepCookieHeader)
                writeInt(if (isXmailMigration) 1 else 0)
                writeString(paramXmailFrom)
                writeInt(if (isReplace) 1 else 0)
                writeParcelable(result, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SecondFactor> = object : Parcelable.Creator<SecondFactor> {
                override fun createFromParcel(parcel: Parcel): SecondFactor {
                    // login and url are required; a null string in the parcel fails at the !!
                    // instead of building the screen.
                    return SecondFactor(
                        login = parcel.readString()!!,
                        url = parcel.readString()!!,
                        secondStepCookieHeader = parcel.readString(),
                        isXmailMigration = parcel.readInt() != 0,
                        paramXmailFrom = parcel.readString(),
                        isReplace = parcel.readInt() != 0,
                        result = parcel.readParcelable(SecondFactor::class.java.classLoader)
                    )
                }

                override fun newArray(size: Int): Array<SecondFactor?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class VkBindInLogin(
        val login: String,
        override val isReplace: Boolean = false,
        private var result: VkBindInLoginResult? = null
    ) : Screen<VkBindInLoginResult>() {

        /**
         * Evaluated once at construction, including when restored from a parcel, so a later change
         * in AuthErrorChecks does not affect an existing instance.
         */
        override val isDismissible: Boolean = AuthErrorChecks.isVkBindInLoginDismissible()

        override fun getResult(): VkBindInLoginResult? = result

        override fun setResult(res: VkBindInLoginResult?) {
            result = res
        }

        override fun toString(): String {
            return "VkBindInLogin(login=$login, isReplace=$isReplace, result=$result)"
        }

        override fun getId(): String = "v"

        /**
         * The order is login, isReplace, then result.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(login)
                writeInt(if (isReplace) 1 else 0)
                writeParcelable(result, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VkBindInLogin> = object : Parcelable.Creator<VkBindInLogin> {
                override fun createFromParcel(parcel: Parcel): VkBindInLogin {
                    return VkBindInLogin(
                        login = parcel.readString()!!,
                        isReplace = parcel.readInt() != 0,
                        result = parcel.readParcelable(VkBindInLogin::class.java.classLoader)
                    )
                }

                override fun newArray(size: Int): Array<VkBindInLogin?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class SSO(
        val login: String,
        val url: String,
        override val isReplace: Boolean = false,
        private var result: SSOResult? = null
    ) : Screen<SSOResult>() {

        override val isDismissible = false

        override fun getResult(): SSOResult? = result

        override fun setResult(res: SSOResult?) {
            result = res
        }

        override fun toString(): String {
            return "SSO(login=$login, url=$url, isReplace=$isReplace, result=$result)"
        }

        override fun getId(): String = "S"

        /**
         * The order is login, url, isReplace, then result.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(login)
                writeString(url)
                writeInt(if (isReplace) 1 else 0)
                writeParcelable(result, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SSO> = object : Parcelable.Creator<SSO> {
                override fun createFromParcel(parcel: Parcel): SSO {
                    return SSO(
                        login = parcel.readString()!!,
                        url = parcel.readString()!!,
                        isReplace = parcel.readInt() != 0,
                        result = parcel.readParcelable(SSO::class.java.classLoader)
                    )
                }

                override fun newArray(size: Int): Array<SSO?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Unlike the other screens, result comes before isReplace in both the constructor and the
     * parcel.
     */
    data class UnblockUser(
        val failUrl: String,
        private var result: UnblockUserResult? = null,
        override val isReplace: Boolean = false
    ) : Screen<UnblockUserResult>() {

        /**
         * The only screen that can always be dismissed.
         */
        override val isDismissible = true

        override fun getResult(): UnblockUserResult? = result

        override fun setResult(res: UnblockUserResult?) {
            result = res
        }

        override fun toString(): String {
            return "UnblockUser(failUrl=$failUrl, result=$result, isReplace=$isReplace)"
        }

        override fun getId(): String = "u"

        /**
         * The order is failUrl, result, then isReplace; createFromParcel reads in the same order,
         * so it must not be aligned with the other screens on one side only.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(failUrl)
                writeParcelable(result, flags)
                writeInt(if (isReplace) 1 else 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UnblockUser> = object : Parcelable.Creator<UnblockUser> {
                override fun createFromParcel(parcel: Parcel): UnblockUser {
                    return UnblockUser(
                        failUrl = parcel.readString()!!,
                        result = parcel.readParcelable(UnblockUser::class.java.classLoader),
                        isReplace = parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<UnblockUser?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
