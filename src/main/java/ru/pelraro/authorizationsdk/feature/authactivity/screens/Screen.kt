/*
 * Models a closed set of screen descriptors, each holding its launch arguments, a string id, the
 * isReplace and isDismissible flags and a mutable result slot typed by R. Every subclass is
 * Parcelable, either through a hand-written writeToParcel and Parcelable.Creator pair that must
 * read fields back in exactly the order they were written, or through @Parcelize, which writes
 * only primary-constructor properties. A caller builds a screen and later stores its outcome with
 * applyResult. For most screens result is parcelled and compared in equals. Body state such as
 * isShown, started or isTerminal is never written, so it returns to its initial value after
 * restore.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.screens

import android.os.Parcel
import android.os.Parcelable
import ru.pelraro.authorizationsdk.di.AuthErrorChecks
import ru.pelraro.authorizationsdk.feature.beforerecovery.presentation.BeforeRecoveryVKIDResult
import ru.pelraro.authorizationsdk.feature.bindemail.presentation.BindEmailResult
import ru.pelraro.authorizationsdk.feature.captcha.LudwigCaptchaResult
import ru.pelraro.authorizationsdk.feature.changepassword.presentation.ChangePasswordResult
import ru.pelraro.authorizationsdk.feature.phone.accountlist.presentation.AccountListResult
import android.os.Bundle
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import kotlinx.parcelize.Parcelize
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.CloudLoginResult
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloudvk.CloudLoginVkResult
import ru.pelraro.authorizationsdk.feature.socialauth.choicescreen.ChoiceAccountResult
import ru.pelraro.authorizationsdk.feature.customserver.presentation.CustomServerResult
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.createcloud.CreateCloudResult
import ru.pelraro.authorizationsdk.feature.phone.codereceivetype.presentation.CodeReceiveTypeDialogResult
import ru.pelraro.authorizationsdk.feature.phone.codereceivetype.presentation.CodeReceiveTypeFromEmailDialogResult
import ru.pelraro.authorizationsdk.feature.phone.enteremailcode.presentation.EnterEmailCodeResult
import ru.pelraro.authorizationsdk.feature.enterphone.presentation.EnterPhoneResult
import ru.pelraro.authorizationsdk.feature.externalmigration.presentation.ExternalAccountMigrationResult
import ru.pelraro.authorizationsdk.feature.google.common.presentation.GoogleResult
import ru.pelraro.authorizationsdk.feature.phone.entercode.presentation.EnterPhoneCodeResult
import ru.pelraro.authorizationsdk.feature.phone.enteremailcodeafterlistacc.presentation.EnterEmailCodeAfterListAccResult
import ru.pelraro.authorizationsdk.feature.socialauth.ralnolin.RalnoLinResult
import ru.pelraro.authorizationsdk.feature.login.presentation.common.LoginResult
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.LoginVkResult
import ru.pelraro.authorizationsdk.feature.loginbindflow.presentation.LoginBindFlowResult
import ru.pelraro.authorizationsdk.feature.mrim.MrimDialogResult
import ru.pelraro.authorizationsdk.feature.ok.OKAuthResult
import ru.pelraro.authorizationsdk.feature.onetimecode.OneTimeCodeResult
import ru.pelraro.authorizationsdk.feature.outlook.presentation.OutlookResult
import ru.pelraro.authorizationsdk.feature.phone.notreceivedcode.presentation.NotReceivedCodeResult
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.parentselection.ParentSelectionResult
import ru.pelraro.authorizationsdk.feature.password.presentation.PasswordResult
import ru.pelraro.authorizationsdk.feature.registration.domain.model.KnownFieldsValues
import ru.pelraro.authorizationsdk.feature.registration.presentation.RegistrationMainResult
import ru.pelraro.authorizationsdk.feature.restorepassword.presentation.RestorePasswordResult
import ru.pelraro.authorizationsdk.feature.restorevkpassword.presentation.RestoreVkResult
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.SecondStepResult
import ru.pelraro.authorizationsdk.feature.socialauth.domain.SocialAuthInitMode
import ru.pelraro.authorizationsdk.feature.socialauth.presentation.SocialAuthResult
import ru.pelraro.authorizationsdk.feature.sso.presentation.SSOResult
import ru.pelraro.authorizationsdk.feature.unblockuser.presentation.UnblockUserResult
import ru.pelraro.authorizationsdk.feature.vkbindavailable.presentation.VkBindInLoginResult
import ru.pelraro.authorizationsdk.feature.vkid.screens.vkfragmentsupport.VkFragmentSupportResult
import ru.pelraro.authorizationsdk.feature.vkid.screens.vkfragmentsupport.model.VkFragmentMode
import ru.pelraro.authorizationsdk.feature.vkid.screens.wrongvkidaccount.WrongVkidAccountResult
import ru.pelraro.authorizationsdk.feature.vkpassword.presentation.VkPasswordResult
import ru.pelraro.authorizationsdk.feature.yahoo.presentation.YahooResult
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexResult
import ru.pelraro.authorizationsdk.feature.yandexhelp.YandexHelpResult

// Тут лежат все экраны SDK
sealed class Screen<R> : Parcelable {
    /**
     * Each subclass supplies the storage for this, usually as a constructor property so that its
     * creator can parcel and restore it. The type is R?, so null means no outcome has been stored
     * yet. For subclasses declared as Screen<X?>, the nullable R collapses to the same X? type.
     */
    abstract var result: R?
    abstract val id: String
    /**
     * Each hand-written writeToParcel stores this as an int, 1 for true and 0 for false, and each
     * creator turns it back with != 0. The flag therefore survives a save-and-restore for every
     * screen.
     */
    abstract val isReplace: Boolean
    /**
     * Subclasses use one of three forms: a constant, a getter over a private body field, or a
     * value computed when the instance is built. The body fields are not parcelled, so a screen
     * recreated from a parcel gets the field's initial value, not the last value it held.
     */
    abstract val isDismissible: Boolean

    /**
     * Plain assignment through the abstract setter, with no notification. Passing null clears a
     * stored outcome, and a second call overwrites the first. Data classes and the hand-written
     * equals and hashCode include result, so calling this changes how the screen compares and
     * hashes.
     */
    fun applyResult(res: R?) {
        result = res
    }

    // Evaluated once, when the screen is created
    val enabled: Boolean =
        AuthErrorChecks.hasPrimaryFlag() || AuthErrorChecks.hasSecondaryFlag() || AuthErrorChecks.hasTertiaryFlag()

    /**
     * Not read by any writeToParcel, equals or hashCode here. A screen rebuilt from a parcel, or
     * produced by copy, starts again with false.
     */
    var isShown: Boolean = false

    // Screens that override this with true are restored together with their state
    open val isRestorable: Boolean
        get() = false

    /**
     * As a data class, its equals, hashCode and copy use only the two constructor properties. The
     * parcel layout is the isReplace int followed by the result parcelable.
     */
    data class AccountList(
        override val isReplace: Boolean = false,
        override var result: AccountListResult? = null,
    ) : Screen<AccountListResult>() {
        /**
         * Declared in the body, so it is not part of the data-class equality and it is the same
         * for every instance.
         */
        override val isDismissible = true

        override val id: String get() = "AC"

        /**
         * The write order here (isReplace first, then result) is the contract that
         * createFromParcel below depends on. Reordering one side without the other makes the
         * reader take an int from the parcelable's bytes or the reverse.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (isReplace) 1 else 0)
            // writeParcelable records the object's class name before its contents, or a null
            // marker when result is null. That is why the reader needs a class loader and gets
            // null back for an empty slot.
            parcel.writeParcelable(result, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AccountList> {
                // Reads the two values in the order writeToParcel wrote them. The named arguments
                // only bind them to parameters and do not change the read order, which follows the
                // order of the argument expressions.
                override fun createFromParcel(parcel: Parcel): AccountList {
                    return AccountList(
                        isReplace = parcel.readInt() != 0,
                        result = parcel.readParcelable(AccountList::class.java.classLoader)
                    )
                }

                // Required by Parcelable.Creator so the runtime can allocate typed arrays.
                // arrayOfNulls returns an array of the given size with every slot set to null.
                override fun newArray(size: Int): Array<AccountList?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Both strings are non-null constructor properties, so the writer always stores real strings,
     * which the creator's !! reads rely on.
     */
    data class BeforeRecoveryVKID(
        val blockedEmail: String,
        val failUrl: String,
        override var result: BeforeRecoveryVKIDResult? = null,
        override val isReplace: Boolean = false
    ) : Screen<BeforeRecoveryVKIDResult>() {
        override val isDismissible = true

        override val id: String get() = "b"

        /**
         * Layout: blockedEmail, failUrl, result, then the isReplace int. Here result comes before
         * the flag, the reverse of AccountList, so each class's reader has to be checked against
         * its own writer.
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
                override fun createFromParcel(parcel: Parcel): BeforeRecoveryVKID {
                    // readString()!! throws NullPointerException if the slot holds a null string.
                    // That cannot happen with this writer, because both properties are non-null.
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

    /**
     * Holds three required strings with no defaults; only isReplace and result can be left out at
     * construction.
     */
    data class BindEmail(
        val mailToken: String,
        val socialBindType: String,
        val vkAccessToken: String,
        override val isReplace: Boolean = false,
        override var result: BindEmailResult? = null
    ) : Screen<BindEmailResult>() {
        override val isDismissible = true

        override val id: String get() = "EsiaBind"

        /**
         * Layout: mailToken, socialBindType, vkAccessToken, the isReplace int, then result.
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
                override fun createFromParcel(parcel: Parcel): BindEmail {
                    // Arguments are positional here, so the three readString calls bind to
                    // mailToken, socialBindType and vkAccessToken purely by position. Swapping two
                    // String properties in the constructor would still compile, but it would
                    // silently exchange the restored values.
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
         * Fixed at false for every Captcha instance; unlike CustomServer or RestorePassword, no
         * body field can change it.
         */
        override val isDismissible: Boolean = false

        /**
         * A custom getter that returns the same literal on each call; nothing is stored per
         * instance.
         */
        override val id: String get() = "C"

        /**
         * Layout: ludwigToken, the isReplace int, then result, which the positional creator below
         * reads in the same order.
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
                    // Positional construction: the string goes to ludwigToken, the int test to
                    // isReplace and the parcelable to result.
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
         * Not dismissible, like Captcha. The constructor lists result before isReplace, and the
         * parcel follows that order.
         */
        override val isDismissible: Boolean = false

        override val id: String get() = "p"

        /**
         * Writes result first and the flag second, matching the constructor order that the
         * positional reader relies on.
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
                    // The first positional argument is result, so the readParcelable call must
                    // come first to match the writer.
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

    @Parcelize
    data class ChoiceAccount(
        val enteredEmail: String,
        val appIconRes: Int? = null,
        val socialBindType: String,
        val isSimpleChoiceFragment: Boolean,
        val isSocialAccountEnabled: Boolean,
        val isVkMailApp: Boolean,
        val choiceMode: String,
        val isVkIdWithoutPasswordEnabled: Boolean,
        val vkAccessToken: String,
        override val isReplace: Boolean = false,
        override var result: ChoiceAccountResult? = null
    ) : Screen<ChoiceAccountResult>() {

        override val isDismissible: Boolean get() = true

        /**
         * Overrides the base getter with a stored true. In this file only ChoiceAccount,
         * CloudLogin and CloudLoginVk set it.
         */
        override val isRestorable: Boolean = true

        override val id: String = Id.CHOICE_ACCOUNT
    }

    @Keep
    @Parcelize
    class SignUp(
        override val isReplace: Boolean = false,
        override var result: SignUpResult? = null
    ) : Screen<SignUpResult>() {

        override val isDismissible: Boolean get() = true

        override val id: String = Id.SIGN_UP
    }

    @Parcelize
    data class CloudLogin(
        val email: String? = null,
        val from: String? = null,
        val serviceType: String? = null,
        val isManualLogout: Boolean = false,
        val isDeeplinkOpened: Boolean = false,
        val isNeedStartRestore: Boolean = false,
        override val isReplace: Boolean =  false,
        override var result: CloudLoginResult? = null
    ) : Screen<CloudLoginResult>(), CloudLoginScreen {

        override val isDismissible: Boolean get() = true

        /**
         * Marked restorable. The generated parcel code writes all eight constructor properties,
         * including result.
         */
        override val isRestorable: Boolean = true

        override val id: String = Id.LOGIN
    }

    /**
     * Same property set as CloudLogin, with CloudLoginVkResult as the result type and Id.CLOUD as
     * its id.
     */
    @Parcelize
    data class CloudLoginVk(
        val email: String? = null,
        val from: String? = null,
        val serviceType: String? = null,
        val isManualLogout: Boolean = false,
        val isDeeplinkOpened: Boolean = false,
        val isNeedStartRestore: Boolean = false,
        override val isReplace: Boolean =  false,
        override var result: CloudLoginVkResult? = null
    ) : Screen<CloudLoginVkResult>(), CloudLoginScreen {

        override val isDismissible: Boolean get() = true

        override val isRestorable: Boolean = true

        override val id: String = Id.CLOUD
    }

    @Keep
    @Parcelize
    class CloudEmailBind(
        @Expose
        override val id: String = Id.CLOUD_EMAIL,
        @Expose
        val email: String? = null,
        @Expose
        override val isReplace: Boolean =  false,
        @Expose
        val vkAccessToken: String = "",
        override var result: CloudEmailBindResult? = null
    ) : Screen<CloudEmailBindResult>() {
        override val isDismissible: Boolean get() = true
    }

    @Parcelize
    class CloudPasswordBind(
        override val id: String = Id.CLOUD_PASSWORD,
        override val isReplace: Boolean =  false,
        val email: String = "",
        override var result: CloudPasswordBindResult? = null
    ) : Screen<CloudPasswordBindResult>() {
        override val isDismissible: Boolean get() = true
    }

    /**
     * Empty uses LoginResult as its result type but keeps result in the body. The generated parcel
     * code therefore writes only id and isReplace.
     */
    @Keep
    @Parcelize
    class Empty(
        override val id: String = Id.EMPTY,
        override val isReplace: Boolean =  false
    ) : Screen<LoginResult>() {

        override val isDismissible: Boolean get() = false

        override var result: LoginResult? = null
    }

    @Keep
    @Parcelize
    class EmailPasswordBind(
        @Expose
        override val id: String = Id.EMAIL_PASSWORD_BIND,
        @Expose
        val accessToken: String = "",
        @Expose
        val bindAuthCode: String  = "",
        @Expose
        val email: String = "",
        @Expose
        val deeplink: String? = null,
        @Expose
        override val isReplace: Boolean = false,
        override var result: EmailPasswordBindResult? = null
    ) : Screen<EmailPasswordBindResult>() {
        override val isDismissible: Boolean get() = true
    }

    /**
     * isReplace has no default here, so every caller must pass it. id keeps its Id default unless
     * one is given.
     */
    @Parcelize
    class MoreEmailError(
        override val id: String = Id.MORE_EMAIL_ERROR,
        override val isReplace: Boolean,
        override var result: MoreEmailErrorResult? = null
    ) : Screen<MoreEmailErrorResult>() {
        override val isDismissible: Boolean get() = true
    }

    @Keep
    @Parcelize
    class VkBind(
        @Expose
        override val id: String = Id.VK_BIND,
        @Expose
        val accessToken: String = "",
        @Expose
        val bindAuthCode: String  = "",
        @Expose
        val email: String = "",
        @Expose
        val deeplink: String? = null,
        @Expose
        override val isReplace: Boolean = false,
        override var result: VkBindResult? = null
    ) : Screen<VkBindResult>() {
        override val isDismissible: Boolean get() = true
    }

    @Keep
    @Parcelize
    class NewVkId(
        @Expose
        override val id: String = Id.NEW_VK_ID,
        @Expose
        val isOpenedFromNewApp: Boolean = false,
        override val isReplace: Boolean = false,
        @field:VkNewIdRestartMode
        @Expose
        val mode: String,
        @Expose
        val deeplinkAuthToken: String = "",
        @Expose(serialize = false)
        val from: String? = null,
    ) : Screen<NewVkIdResult>() {

        override val isDismissible: Boolean get() = true

        /**
         * Not a constructor property, so any stored outcome is lost when the screen goes through
         * its generated parcel code.
         */
        override var result: NewVkIdResult? = null
    }

    @Keep
    object Id {

        const val LOGIN = "L"
        const val CHOICE_ACCOUNT = "Ch"
        const val PASSWORD = "P"
        const val VK_PASSWORD = "VKP"
        const val SIGN_UP = "S"
        const val CLOUD = "CLOUDL"
        const val CLOUD_EMAIL = "CLOUDE"
        const val CLOUD_PASSWORD = "CLOUDP"
        const val EMPTY = "EMPTY"

        const val EMAIL_PASSWORD_BIND = "EPB"
        const val MORE_EMAIL_ERROR = "MEE"
        const val VK_BIND = "VKPB"
        const val NEW_VK_ID = "NEWVKID"
    }

    class NewVkIdCreator : Parcelable.Creator<NewVkId> {

        /**
         * Reads in this order: id string, two ints, mode, deeplinkAuthToken, from. A null id falls
         * back to Id.NEW_VK_ID. A null mode or deeplinkAuthToken makes checkNotNull throw
         * IllegalStateException. from may be null. The first int becomes isOpenedFromNewApp and
         * the second becomes isReplace.
         */
        override fun createFromParcel(source: Parcel) =
            NewVkId(
                source.readString() ?: Id.NEW_VK_ID,
                source.readInt().toBoolean(),
                source.readInt().toBoolean(),
                mode = checkNotNull(source.readString()),
                deeplinkAuthToken = checkNotNull(source.readString()),
                from = source.readString(),
            )

        /**
         * Allocates a NewVkId array of the given size with every slot null, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<NewVkId?> = arrayOfNulls(size)

        /**
         * Only exactly 1 counts as true. A stored 2, for example, becomes false, whereas the != 0
         * tests used by the other creators would give true.
         */
        private fun Int.toBoolean() = this == 1
    }

    /**
     * Hand-written class with equals, hashCode and toString written out by hand. The two private
     * flags are exposed only through isForImapOnly() and isNeedCaptcha(). All seven constructor
     * values are parcelled.
     */
    class CustomServer(
        val login: String,
        val password: String,
        val serviceType: String,
        private val isForImapOnly: Boolean = false,
        private val needCaptcha: Boolean = false,
        override val isReplace: Boolean = false,
        override var result: CustomServerResult? = null
    ) : Screen<CustomServerResult>() {
        /**
         * Starts false and is not parcelled or compared. A restored CustomServer therefore reports
         * isDismissible false.
         */
        private var isTerminal = false
        private val screenId = "c"

        /**
         * Read-only access to the private constructor flag; nothing in the class changes it after
         * construction.
         */
        fun isForImapOnly() = isForImapOnly

        fun isNeedCaptcha() = needCaptcha

        /**
         * Reads the body field on each access, not a copy taken at construction.
         */
        override val isDismissible: Boolean get() = isTerminal
        override val id: String get() = screenId

        override fun describeContents() = 0

        /**
         * Layout: login, password, serviceType, three ints (isForImapOnly, needCaptcha,
         * isReplace), then result. CustomServerCreator reads exactly this sequence with named
         * arguments.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(password)
            dest.writeString(serviceType)
            dest.writeInt(if (isForImapOnly) 1 else 0)
            dest.writeInt(if (needCaptcha) 1 else 0)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }
        /**
         * The class is final, so the is check has the same effect as an exact class match.
         * Equality covers the seven constructor values; isTerminal and the base-class isShown are
         * ignored.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CustomServer) return false

            if (login != other.login) return false
            if (password != other.password) return false
            if (serviceType != other.serviceType) return false
            if (isForImapOnly != other.isForImapOnly) return false
            if (needCaptcha != other.needCaptcha) return false
            if (isReplace != other.isReplace) return false
            if (result != other.result) return false

            return true
        }

        /**
         * Folds the same seven values with the usual multiply-by-31 scheme, so objects that are
         * equal get the same hash. A null result adds 0.
         */
        override fun hashCode(): Int {
            var result1 = login.hashCode()
            result1 = 31 * result1 + password.hashCode()
            result1 = 31 * result1 + serviceType.hashCode()
            result1 = 31 * result1 + isForImapOnly.hashCode()
            result1 = 31 * result1 + needCaptcha.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "CustomServer(login=$login, password=$password, serviceType=$serviceType, isForImapOnly=$isForImapOnly, needCaptcha=$needCaptcha, isReplace=$isReplace, result=$result)"
        }


        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CustomServer> = CustomServerCreator()
        }

        /**
         * Reads the strings with !! because the writer always stores non-null values for the three
         * required properties.
         */
        class CustomServerCreator: Parcelable.Creator<CustomServer> {
            override fun createFromParcel(parcel: Parcel): CustomServer {
                return CustomServer(
                    login = parcel.readString()!!,
                    password = parcel.readString()!!,
                    serviceType = parcel.readString()!!,
                    isForImapOnly = parcel.readInt() != 0,
                    needCaptcha = parcel.readInt() != 0,
                    isReplace = parcel.readInt() != 0,
                    result = parcel.readParcelable(CustomServer::class.java.classLoader),
                )
            }

            override fun newArray(size: Int): Array<CustomServer?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * Parcels only isReplace and result, and has hand-written equals, hashCode and toString over
     * those two.
     */
    class CreateCloud(
        override val isReplace: Boolean = false,
        override var result: CreateCloudResult? = null
    ) : Screen<CreateCloudResult>() {

        /**
         * A constant true, so every CreateCloud is dismissible, before and after restore.
         */
        private val isTerminal = true
        private val screenId = "CC"

        override val isDismissible: Boolean get() = isTerminal
        override val id: String get() = screenId

        override fun toString(): String {
            return "CreateCloud(isReplace=$isReplace, result=$result)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CreateCloud) return false

            if (isReplace != other.isReplace) return false
            if (result != other.result) return false

            return true
        }

        /**
         * Boolean.hashCode gives 1231 for true and 1237 for false. With isReplace false and no
         * result this returns 31 * 1237 + 0 = 38347.
         */
        override fun hashCode(): Int {
            var result1 = isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun describeContents() = 0
        /**
         * Layout: the isReplace int, then result.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<CreateCloud> = CreateCloudCreator()
        }

        class CreateCloudCreator: Parcelable.Creator<CreateCloud> {
            override fun createFromParcel(parcel: Parcel): CreateCloud {
                return CreateCloud(
                    isReplace = parcel.readInt() != 0,
                    result = parcel.readParcelable(CreateCloud::class.java.classLoader),
                )
            }

            override fun newArray(size: Int): Array<CreateCloud?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The two private constructor flags are readable only through the functions below. Both are
     * parcelled and compared in equals.
     */
    class EnterEmailCode(
        private val shouldSwitchToSms: Boolean = false,
        private val shouldResendCode: Boolean = false,
        override val isReplace: Boolean = false,
        override var result: EnterEmailCodeResult? = null
    ) : Screen<EnterEmailCodeResult>() {
        /**
         * Fixed at true, so isDismissible is always true for this screen.
         */
        private val isTerminal = true
        private val screenId = "EEC"

        override val isDismissible: Boolean get() = isTerminal


        override val id: String get() = screenId

        fun shouldSwitchToSms() = shouldSwitchToSms
        fun shouldResendCode() = shouldResendCode

        override fun describeContents() = 0
        /**
         * Layout: shouldSwitchToSms, shouldResendCode, isReplace as ints, then result. The creator
         * reads back the same sequence.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (shouldSwitchToSms) 1 else 0)
            dest.writeInt(if (shouldResendCode) 1 else 0)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EnterEmailCode) return false

            if (shouldSwitchToSms != other.shouldSwitchToSms) return false
            if (shouldResendCode != other.shouldResendCode) return false
            if (isReplace != other.isReplace) return false
            if (result != other.result) return false

            return true
        }

        /**
         * Combines the three flags and result in declaration order; changing the order changes the
         * hash values, though equal objects still hash alike.
         */
        override fun hashCode(): Int {
            var result1 = shouldSwitchToSms.hashCode()
            result1 = 31 * result1 + shouldResendCode.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "EnterEmailCode(shouldSwitchToSms=$shouldSwitchToSms, shouldResendCode=$shouldResendCode, isReplace=$isReplace, result=$result)"
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<EnterEmailCode> = EnterEmailCodeCreator()
        }

        /**
         * Named arguments make the binding explicit, but the reads still happen in argument order,
         * which matches the writer.
         */
        class EnterEmailCodeCreator: Parcelable.Creator<EnterEmailCode> {
            override fun createFromParcel(parcel: Parcel): EnterEmailCode {
                return EnterEmailCode(
                    shouldSwitchToSms = parcel.readInt() != 0,
                    shouldResendCode = parcel.readInt() != 0,
                    isReplace = parcel.readInt() != 0,
                    result = parcel.readParcelable(EnterEmailCode::class.java.classLoader),
                )
            }

            override fun newArray(size: Int): Array<EnterEmailCode?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries no launch data, only isReplace and result. It is always dismissible because
     * isTerminal is a constant true.
     */
    class CodeReceiveTypeFromEmailDialog(
        override val isReplace: Boolean = false,
        override var result: CodeReceiveTypeFromEmailDialogResult? = null
    ) : Screen<CodeReceiveTypeFromEmailDialogResult>() {

        private val isTerminal = true
        private val screenId = "CRTFED"

        override val isDismissible: Boolean get() = isTerminal

        override val id: String get() = screenId
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CodeReceiveTypeFromEmailDialog) return false

            if (isReplace != other.isReplace) return false
            if (result != other.result) return false

            return true
        }

        override fun hashCode(): Int {
            var result1 = isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "CodeReceiveTypeFromEmailDialog(isReplace=$isReplace, result=$result)"
        }

        override fun describeContents() = 0
        /**
         * Layout: the isReplace int, then result.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<CodeReceiveTypeFromEmailDialog> = CodeReceiveTypeFromEmailDialogCreator()
        }

        class CodeReceiveTypeFromEmailDialogCreator: Parcelable.Creator<CodeReceiveTypeFromEmailDialog> {
            override fun createFromParcel(parcel: Parcel): CodeReceiveTypeFromEmailDialog {
                return CodeReceiveTypeFromEmailDialog(
                    isReplace = parcel.readInt() != 0,
                    result = parcel.readParcelable(CodeReceiveTypeFromEmailDialog::class.java.classLoader),
                )
            }

            override fun newArray(size: Int): Array<CodeReceiveTypeFromEmailDialog?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The delays are Long and are parcelled with writeLong. Using writeInt for any of them would
     * make every later read misaligned. receiveType defaults to -1 and is stored as a plain int.
     */
    class CodeReceiveTypeDialog(
        val hasSmsInfo: Boolean,
        val smsDelayFrom: Long = 0,
        val smsDelay: Long = 0,
        val hasWaitCallInfo: Boolean,
        val callDelayFrom: Long = 0,
        val callDelay: Long = 0,
        val receiveType: Int = -1,
        override val isReplace: Boolean = false,
        override var result: CodeReceiveTypeDialogResult? = null
    ) : Screen<CodeReceiveTypeDialogResult>() {
        private val isTerminal = true
        private val screenId = "CRTD"

        override val isDismissible: Boolean get() = isTerminal

        override val id: String get() = screenId

        override fun describeContents() = 0
        /**
         * Layout: int, long, long, int, long, long, int, int, parcelable, matching the nine
         * constructor properties. The creator must use readInt and readLong in this same pattern.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (hasSmsInfo) 1 else 0)
            dest.writeLong(smsDelayFrom)
            dest.writeLong(smsDelay)
            dest.writeInt(if (hasWaitCallInfo) 1 else 0)
            dest.writeLong(callDelayFrom)
            dest.writeLong(callDelay)
            dest.writeInt(receiveType)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        /**
         * Compares all nine constructor values; the private isTerminal and screenId fields are
         * left out.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CodeReceiveTypeDialog) return false

            if (hasSmsInfo != other.hasSmsInfo) return false
            if (smsDelayFrom != other.smsDelayFrom) return false
            if (smsDelay != other.smsDelay) return false
            if (hasWaitCallInfo != other.hasWaitCallInfo) return false
            if (callDelayFrom != other.callDelayFrom) return false
            if (callDelay != other.callDelay) return false
            if (receiveType != other.receiveType) return false
            if (isReplace != other.isReplace) return false
            if (result != other.result) return false

            return true
        }

        /**
         * Long.hashCode folds the high and low 32 bits together, so delays that differ only in the
         * high bits still change the hash.
         */
        override fun hashCode(): Int {
            var result1 = hasSmsInfo.hashCode()
            result1 = 31 * result1 + smsDelayFrom.hashCode()
            result1 = 31 * result1 + smsDelay.hashCode()
            result1 = 31 * result1 + hasWaitCallInfo.hashCode()
            result1 = 31 * result1 + callDelayFrom.hashCode()
            result1 = 31 * result1 + callDelay.hashCode()
            result1 = 31 * result1 + receiveType.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "CodeReceiveTypeDialog(hasSmsInfo=$hasSmsInfo, smsDelayFrom=$smsDelayFrom, smsDelay=$smsDelay, hasWaitCallInfo=$hasWaitCallInfo, callDelayFrom=$callDelayFrom, callDelay=$callDelay, receiveType=$receiveType, isReplace=$isReplace, result=$result)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CodeReceiveTypeDialog> = CodeReceiveTypeDialogCreator()
        }

        /**
         * Reads back the nine values in writer order, using readLong exactly where the writer used
         * writeLong.
         */
        class CodeReceiveTypeDialogCreator : Parcelable.Creator<CodeReceiveTypeDialog> {
            override fun createFromParcel(parcel: Parcel): CodeReceiveTypeDialog {
                return CodeReceiveTypeDialog(
                    hasSmsInfo = parcel.readInt() != 0,
                    smsDelayFrom = parcel.readLong(),
                    smsDelay = parcel.readLong(),
                    hasWaitCallInfo = parcel.readInt() != 0,
                    callDelayFrom = parcel.readLong(),
                    callDelay = parcel.readLong(),
                    receiveType = parcel.readInt(),
                    isReplace = parcel.readInt() != 0,
                    result = parcel.readParcelable(CodeReceiveTypeDialog::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<CodeReceiveTypeDialog?> {
                return arrayOfNulls(size)
            }

        }
    }


    class GoogleNative(
        val hint: String = "",
        val xmailMigrationFrom: String = "",
        override val isReplace: Boolean = false,
        override var result: GoogleResult? = null
    ) : Screen<GoogleResult>() {

        /**
         * Starts false and is never parcelled, so GoogleNative reports isDismissible false both
         * when new and after restore.
         */
        private var isCancelable = false
        private val tag = "G"

        override val id: String get() = tag



        override val isDismissible: Boolean get() = isCancelable

        override fun describeContents(): Int = 0


        /**
         * Compares hint, xmailMigrationFrom, isReplace and result; the private isCancelable and
         * tag fields are left out.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this) return true

            if (other !is GoogleNative) return false

            if (hint != other.hint) return false
            if (xmailMigrationFrom != other.xmailMigrationFrom) return false
            if (isReplace != other.isReplace) return false
            if (result != other.result) return false

            return true
        }

        override fun hashCode(): Int {
            var result1 = hint.hashCode()
            result1 = 31 * result1 + xmailMigrationFrom.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "GoogleNative(hint=$hint, xmailMigrationFrom=$xmailMigrationFrom, isReplace=$isReplace, result=$result)"
        }

        /**
         * Layout: hint, xmailMigrationFrom, the isReplace int, then result.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(hint)
            dest.writeString(xmailMigrationFrom)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        companion object CREATOR : Parcelable.Creator<GoogleNative> {
            override fun createFromParcel(parcel: Parcel): GoogleNative {
                // The !! reads are safe with this writer, because both strings are non-null
                // properties.
                return GoogleNative(
                    hint = parcel.readString()!!,
                    xmailMigrationFrom = parcel.readString()!!,
                    isReplace = parcel.readInt() != 0,
                    result = parcel.readParcelable(GoogleNative::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<GoogleNative?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Has no launch arguments. It is not dismissible because isCancelable starts false and is not
     * parcelled.
     */
    class EnterPhone(
        override val isReplace: Boolean = false,
        override var result: EnterPhoneResult? = null
    ) : Screen<EnterPhoneResult>() {
        private var isCancelable = false
        private val tag = "E"


        override val isDismissible: Boolean get() = isCancelable

        override val id: String get() = tag


        override fun describeContents(): Int = 0



        override fun equals(other: Any?): Boolean {
            if (other === this) return true

            if (other !is EnterPhone) return false

            if (isReplace != other.isReplace) return false
            if (result != other.result) return false

            return true
        }

        override fun hashCode(): Int {
            var result1 = isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "EnterPhone(isReplace=$isReplace, result=$result)"
        }

        /**
         * Layout: the isReplace int, then result.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        companion object CREATOR : Parcelable.Creator<EnterPhone> {
            override fun createFromParcel(parcel: Parcel): EnterPhone {
                return EnterPhone(
                    isReplace = parcel.readInt() != 0,
                    result = parcel.readParcelable(EnterPhone::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<EnterPhone?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * codeReceiveType defaults to -1 and is parcelled as a plain int. This screen is always
     * dismissible, because isCancelable is a constant true here.
     */
    class EnterPhoneCode(
        val codeReceiveType: Int = -1,
        override val isReplace: Boolean = false,
        override var result: EnterPhoneCodeResult? = null
    ) : Screen<EnterPhoneCodeResult>() {
        private val isCancelable = true
        private val tag = "EC"


        override val isDismissible: Boolean get() = isCancelable

        override val id: String get() = tag



        override fun describeContents(): Int = 0


        override fun equals(other: Any?): Boolean {
            if (other === this) return true

            if (other !is EnterPhoneCode) return false

            if (codeReceiveType != other.codeReceiveType) return false
            if (isReplace != other.isReplace) return false
            if (result != other.result) return false

            return true
        }

        override fun hashCode(): Int {
            var result1 = codeReceiveType.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "EnterPhoneCode(codeReceiveType=$codeReceiveType, isReplace=$isReplace, result=$result)"
        }

        /**
         * Layout: codeReceiveType, the isReplace int, then result.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(codeReceiveType)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        companion object CREATOR : Parcelable.Creator<EnterPhoneCode> {
            override fun createFromParcel(parcel: Parcel): EnterPhoneCode {
                return EnterPhoneCode(
                    codeReceiveType = parcel.readInt(),
                    isReplace = parcel.readInt() != 0,
                    result = parcel.readParcelable(EnterPhoneCode::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<EnterPhoneCode?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * url is required and parcelled as a non-null string. The result type is RalnoLinResult, and
     * the screen is not dismissible while isCancelable stays false.
     */
    class EsiaAuthScreen(
        val url: String,
        override val isReplace: Boolean = false,
        override var result: RalnoLinResult? = null
    ) : Screen<RalnoLinResult>() {
        private val tag = "Esia"

        private var isCancelable = false



        override val isDismissible: Boolean get() = isCancelable

        override val id: String get() = tag

        override fun describeContents(): Int = 0


        override fun equals(other: Any?): Boolean {
            if (other === this) return true

            if (other !is EsiaAuthScreen) return false

            if (url != other.url) return false
            if (isReplace != other.isReplace) return false
            if (result != other.result) return false

            return true
        }

        override fun hashCode(): Int {
            var result1 = url.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "EsiaAuthScreen(url=$url, isReplace=$isReplace, result=$result)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Layout: url, the isReplace int, then result.
            dest.writeString(url)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        companion object CREATOR : Parcelable.Creator<EsiaAuthScreen> {
            override fun createFromParcel(parcel: Parcel): EsiaAuthScreen {
                return EsiaAuthScreen(
                    url = parcel.readString()!!,
                    isReplace = parcel.readInt() != 0,
                    result = parcel.readParcelable(EsiaAuthScreen::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<EsiaAuthScreen?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Only shouldResendCode is public here; it is parcelled and compared along with isReplace and
     * result. The screen is always dismissible.
     */
    class EnterEmailCodeAfterListAcc(
        val shouldResendCode: Boolean = false,
        override val isReplace: Boolean = false,
        override var result: EnterEmailCodeAfterListAccResult? = null
    ) : Screen<EnterEmailCodeAfterListAccResult>() {

        private val isCancelable = true
        private val tag = "EECAL"



        override val isDismissible: Boolean get() = isCancelable

        override fun describeContents(): Int = 0


        override val id: String get() = tag

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EnterEmailCodeAfterListAcc) return false

            if (shouldResendCode != other.shouldResendCode) return false
            if (isReplace != other.isReplace) return false
            if (result != other.result) return false

            return true
        }

        override fun hashCode(): Int {
            var result1 = shouldResendCode.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "EnterEmailCodeAfterListAcc(shouldResendCode=$shouldResendCode, isReplace=$isReplace, result=$result)"
        }

        /**
         * Layout: shouldResendCode, isReplace as ints, then result.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (shouldResendCode) 1 else 0)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        companion object CREATOR :
            android.os.Parcelable.Creator<EnterEmailCodeAfterListAcc> {
            /**
             * The with(parcel) block reads through the parcel parameter by name, so reads happen
             * in the order shown: shouldResendCode, isReplace, result.
             */
            override fun createFromParcel(parcel: android.os.Parcel): EnterEmailCodeAfterListAcc {
                return kotlin.with(parcel) {
                    EnterEmailCodeAfterListAcc(
                        shouldResendCode = parcel.readInt() != 0,
                        isReplace = parcel.readInt() != 0,
                        result = parcel.readParcelable(
                            EnterEmailCodeAfterListAcc::class.java.classLoader
                        )
                    )
                }
            }

            override fun newArray(size: Int): Array<EnterEmailCodeAfterListAcc?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * mode and email are required non-null strings, and isNeedChangeInsets is parcelled as an int.
     * isDismissible stays false because isCancelable is not parcelled and starts false.
     */
    class ExternalAccMigration(
        val mode: String,
        val email: String,
        val isNeedChangeInsets: Boolean,
        override val isReplace: Boolean = false,
        override var result: ExternalAccountMigrationResult? = null
    ) : Screen<ExternalAccountMigrationResult>() {

        private var isCancelable = false
        private val tag = "e"


        override val isDismissible: Boolean get() = isCancelable

        override fun describeContents(): Int = 0


        override fun equals(other: Any?): Boolean {
            if (other === this) return true

            if (other !is ExternalAccMigration) return false

            if (mode != other.mode) return false
            if (email != other.email) return false
            if (isNeedChangeInsets != other.isNeedChangeInsets) return false
            if (isReplace != other.isReplace) return false
            if (result != other.result) return false

            return true
        }

        override fun hashCode(): Int {
            var result1 = mode.hashCode()
            result1 = 31 * result1 + email.hashCode()
            result1 = 31 * result1 + isNeedChangeInsets.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "ExternalAccMigration(mode=$mode, email=$email, isNeedChangeInsets=$isNeedChangeInsets, isReplace=$isReplace, result=$result)"
        }

        /**
         * Layout: mode, email, isNeedChangeInsets, isReplace, result. The creator reads the same
         * sequence with named arguments.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mode)
            dest.writeString(email)
            dest.writeInt(if (isNeedChangeInsets) 1 else 0)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }


        override val id: String get() = tag

        companion object CREATOR : Parcelable.Creator<ExternalAccMigration> {
            override fun createFromParcel(parcel: Parcel): ExternalAccMigration {
                return ExternalAccMigration(
                    mode = parcel.readString()!!,
                    email = parcel.readString()!!,
                    isNeedChangeInsets = parcel.readInt() != 0,
                    isReplace = parcel.readInt() != 0,
                    result = parcel.readParcelable(ExternalAccMigration::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<ExternalAccMigration?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A hand-written class that stands in for a data class. It implements ScreenTag and writes the
     * equals, hashCode, toString and copy functions out by hand. Its three strings are nullable
     * and default to null, and it is always dismissible.
     */
    class Login(
        val email: String? = null,
        val from: String? = null,
        val serviceType: String? = null,
        val isManualLogout: Boolean = false,
        val isDeeplinkOpened: Boolean = false,
        val isNeedStartRestore: Boolean = false,
        override val isReplace: Boolean = false,
        override var result: LoginResult? = null
    ) : Screen<LoginResult>(), ScreenTag {
        private val stringId: String = "L"
        override val id: String get() = stringId

        override val isDismissible: Boolean get() = true



        /**
         * writeString accepts null, and readString returns null for such a slot, so the three
         * nullable strings survive the round trip unchanged.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeString(from)
            dest.writeString(serviceType)
            dest.writeInt(if (isManualLogout) 1 else 0)
            dest.writeInt(if (isDeeplinkOpened) 1 else 0)
            dest.writeInt(if (isNeedStartRestore) 1 else 0)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Login> {
            /**
             * parcel.run makes the parcel the receiver, so the bare readString and readInt calls
             * read from it. The eight values bind to constructor parameters by position in writer
             * order.
             */
            override fun createFromParcel(parcel: Parcel): Login = parcel.run {
                Login(
                    readString(),
                    readString(),
                    readString(),
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readParcelable<LoginResult>(Login::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Login?> = arrayOfNulls(size)
        }

        /**
         * The javaClass comparison requires the exact same runtime class, not just an instance of
         * Login. Since Login is final, this gives the same answer as an is check.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false
            other as Login
            return email == other.email &&
                    from == other.from &&
                    serviceType == other.serviceType &&
                    isManualLogout == other.isManualLogout &&
                    isDeeplinkOpened == other.isDeeplinkOpened &&
                    isNeedStartRestore == other.isNeedStartRestore &&
                    isReplace == other.isReplace &&
                    result == other.result
        }

        /**
         * Null strings contribute 0, matching the null-safe comparison in equals.
         */
        override fun hashCode(): Int {
            var result1 = email?.hashCode() ?: 0
            result1 = 31 * result1 + (from?.hashCode() ?: 0)
            result1 = 31 * result1 + (serviceType?.hashCode() ?: 0)
            result1 = 31 * result1 + isManualLogout.hashCode()
            result1 = 31 * result1 + isDeeplinkOpened.hashCode()
            result1 = 31 * result1 + isNeedStartRestore.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "Login(" +
                    "email=$email, " +
                    "from=$from, " +
                    "serviceType=$serviceType, " +
                    "isManualLogout=$isManualLogout, " +
                    "isDeeplinkOpened=$isDeeplinkOpened, " +
                    "isNeedStartRestore=$isNeedStartRestore, " +
                    "isReplace=$isReplace, " +
                    "result=$result)"
        }

        /**
         * Mirrors a data-class copy: any parameter left out keeps the current value. The result is
         * a new instance, so isShown resets to false and enabled is evaluated again.
         */
        fun copy(
            email: String? = this.email,
            from: String? = this.from,
            serviceType: String? = this.serviceType,
            isManualLogout: Boolean = this.isManualLogout,
            isDeeplinkOpened: Boolean = this.isDeeplinkOpened,
            isNeedStartRestore: Boolean = this.isNeedStartRestore,
            isReplace: Boolean = this.isReplace,
            result: LoginResult? = this.result
        ): Login {
            return Login(
                email,
                from,
                serviceType,
                isManualLogout,
                isDeeplinkOpened,
                isNeedStartRestore,
                isReplace,
                result
            )
        }
    }

    /**
     * Has the same fields, parcel layout and equality rules as Login, with LoginVkResult as the
     * result type. Unlike Login, it does not define a copy function.
     */
    class LoginVk(
        val email: String? = null,
        val from: String? = null,
        val serviceType: String? = null,
        val isManualLogout: Boolean = false,
        val isDeeplinkOpened: Boolean = false,
        val isNeedStartRestore: Boolean = false,
        override val isReplace: Boolean = false,
        override var result: LoginVkResult? = null
    ) : Screen<LoginVkResult>(), ScreenTag {
        private val stringId: String = "L"
        override val id: String get() = stringId

        override val isDismissible: Boolean get() = true



        /**
         * Layout: three nullable strings, four ints, then result, the same shape as Login.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeString(from)
            dest.writeString(serviceType)
            dest.writeInt(if (isManualLogout) 1 else 0)
            dest.writeInt(if (isDeeplinkOpened) 1 else 0)
            dest.writeInt(if (isNeedStartRestore) 1 else 0)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int = 0


        companion object CREATOR : Parcelable.Creator<LoginVk> {

            override fun createFromParcel(parcel: Parcel): LoginVk = parcel.run {
                LoginVk(
                    readString(),
                    readString(),
                    readString(),
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readParcelable<LoginVkResult>(LoginVk::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<LoginVk?> = arrayOfNulls(size)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false
            other as LoginVk
            return email == other.email &&
                    from == other.from &&
                    serviceType == other.serviceType &&
                    isManualLogout == other.isManualLogout &&
                    isDeeplinkOpened == other.isDeeplinkOpened &&
                    isNeedStartRestore == other.isNeedStartRestore &&
                    isReplace == other.isReplace &&
                    result == other.result
        }

        override fun hashCode(): Int {
            var result1 = email?.hashCode() ?: 0
            result1 = 31 * result1 + (from?.hashCode() ?: 0)
            result1 = 31 * result1 + (serviceType?.hashCode() ?: 0)
            result1 = 31 * result1 + isManualLogout.hashCode()
            result1 = 31 * result1 + isDeeplinkOpened.hashCode()
            result1 = 31 * result1 + isNeedStartRestore.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "LoginVk(" +
                    "email=$email, " +
                    "from=$from, " +
                    "serviceType=$serviceType, " +
                    "isManualLogout=$isManualLogout, " +
                    "isDeeplinkOpened=$isDeeplinkOpened, " +
                    "isNeedStartRestore=$isNeedStartRestore, " +
                    "isReplace=$isReplace, " +
                    "result=$result)"
        }
    }

    /**
     * Unlike GoogleNative, both strings are required here and have no defaults. isDismissible is
     * always false because cancelable is a constant.
     */
    class GoogleWeb(
        val hint: String,
        val xmailMigrationFrom: String,
        override val isReplace: Boolean = false,
        override var result: GoogleResult? = null,
    ) : Screen<GoogleResult>() {
        private val stringId: String = "g"
        private val cancelable: Boolean = false

        override val id: String get() = stringId
        override val isDismissible: Boolean get() = cancelable


        /**
         * Layout: hint, xmailMigrationFrom, the isReplace int, then result.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(hint)
            dest.writeString(xmailMigrationFrom)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false
            other as GoogleWeb
            return hint == other.hint &&
                    xmailMigrationFrom == other.xmailMigrationFrom &&
                    isReplace == other.isReplace &&
                    result == other.result
        }

        override fun hashCode(): Int {
            var result1 = hint.hashCode()
            result1 = 31 * result1 + xmailMigrationFrom.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "GoogleWeb(" +
                    "hint=$hint, " +
                    "xmailMigrationFrom=$xmailMigrationFrom, " +
                    "isReplace=$isReplace, " +
                    "result=$result)"
        }

        companion object CREATOR : Parcelable.Creator<GoogleWeb> {
            /**
             * Reads positionally through parcel.run. The two string reads use !! because the
             * writer stores non-null values.
             */
            override fun createFromParcel(parcel: Parcel): GoogleWeb = parcel.run {
                GoogleWeb(
                    readString()!!,
                    readString()!!,
                    readInt() != 0,
                    readParcelable(GoogleWeb::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<GoogleWeb?> = arrayOfNulls(size)
        }

    }

    /**
     * bindToken is private and exposed only through getBindToken(). It is still written to the
     * parcel and compared in equals.
     */
    class LoginBindFlow(
        val email: String? = null,
        val from: String? = null,
        val serviceType: String? = null,
        private val bindToken: String,
        val socialBindType: String,
        val vkAccessToken: String,
        override val isReplace: Boolean = false,
        override var result: LoginBindFlowResult? = null
    ) : Screen<LoginBindFlowResult>() {
        private val stringId: String = "l"
        override val id: String get() = stringId

        override val isDismissible: Boolean get() = true



        fun getBindToken(): String = bindToken

        /**
         * Layout: the nullable email, from and serviceType, then the required bindToken,
         * socialBindType and vkAccessToken, then isReplace and result.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeString(from)
            dest.writeString(serviceType)
            dest.writeString(bindToken)
            dest.writeString(socialBindType)
            dest.writeString(vkAccessToken)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<LoginBindFlow> {

            override fun createFromParcel(parcel: Parcel): LoginBindFlow = parcel.run {
                // The first three reads may return null. The next three use !! because the writer
                // always stores their non-null values.
                LoginBindFlow(
                    readString(),
                    readString(),
                    readString(),
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readInt() != 0,
                    readParcelable<LoginBindFlowResult>(LoginBindFlow::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<LoginBindFlow?> = arrayOfNulls(size)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false
            other as LoginBindFlow
            return email == other.email &&
                    from == other.from &&
                    serviceType == other.serviceType &&
                    bindToken == other.bindToken &&
                    socialBindType == other.socialBindType &&
                    vkAccessToken == other.vkAccessToken &&
                    isReplace == other.isReplace &&
                    result == other.result
        }

        override fun hashCode(): Int {
            var result1 = email?.hashCode() ?: 0
            result1 = 31 * result1 + (from?.hashCode() ?: 0)
            result1 = 31 * result1 + (serviceType?.hashCode() ?: 0)
            result1 = 31 * result1 + bindToken.hashCode()
            result1 = 31 * result1 + socialBindType.hashCode()
            result1 = 31 * result1 + vkAccessToken.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "LoginBindFlow(" +
                    "email=$email, " +
                    "from=$from, " +
                    "serviceType=$serviceType, " +
                    "bindToken=$bindToken, " +
                    "socialBindType=$socialBindType, " +
                    "vkAccessToken=$vkAccessToken, " +
                    "isReplace=$isReplace, " +
                    "result=$result)"
        }
    }

    /**
     * Every launch property is private, and isReplace is a var here. All seven constructor values
     * are parcelled and compared.
     */
    class Check(
        private val loginType: String?,
        private val from: String?,
        private val serviceType: String?,
        private val wasPay: Boolean,
        private val isPayFinished: Boolean,
        override var isReplace: Boolean = false,
        override var result: CheckResult? = null,
    ) : Screen<CheckResult>() {
        private val stringId: String = "c"
        override val id: String get() = stringId

        override val isDismissible: Boolean get() = true



        /**
         * with(parcel) makes the parcel the receiver. Layout: three nullable strings, the ints
         * wasPay, isPayFinished and isReplace, then result.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(loginType)
                writeString(from)
                writeString(serviceType)
                writeInt(if (wasPay) 1 else 0)
                writeInt(if (isPayFinished) 1 else 0)
                writeInt(if (isReplace) 1 else 0)
                writeParcelable(result, flags)
            }
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false
            other as Check
            return loginType == other.loginType
                    && from == other.from
                    && serviceType == other.serviceType
                    && wasPay == other.wasPay
                    && isPayFinished == other.isPayFinished
                    && isReplace == other.isReplace
                    && result == other.result
        }

        /**
         * Builds the hash from the seven constructor values, with 0 for each null; these are the
         * same values that equals compares.
         */
        override fun hashCode(): Int {
            var result1 = loginType?.hashCode() ?: 0
            result1 = 31 * result1 + (from?.hashCode() ?: 0)
            result1 = 31 * result1 + (serviceType?.hashCode() ?: 0)
            result1 = 31 * result1 + wasPay.hashCode()
            result1 = 31 * result1 + isPayFinished.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "Check(" +
                    "email=$loginType, " +
                    "from=$from, " +
                    "serviceType=$serviceType, " +
                    "wasPay=$wasPay, " +
                    "isPayFinished=$isPayFinished, " +
                    "isReplace=$isReplace, " +
                    "result=$result)"
        }

        companion object CREATOR : Parcelable.Creator<Check> {
            /**
             * Reads seven values positionally in writer order. The result's class loader comes
             * from CheckResult.
             */
            override fun createFromParcel(parcel: Parcel): Check = with(parcel) {
                Check(
                    readString(),
                    readString(),
                    readString(),
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readParcelable(CheckResult::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Check?> = arrayOfNulls(size)
        }
    }

    /**
     * initRequirements is internal and mutable. It is not parcelled and is not part of equals,
     * hashCode or toString, so it has no effect on comparisons.
     */
    class Switch(
        private val from: String?,
        override var isReplace: Boolean = false,
        override var result: SwitchResult? = null,
        internal var initRequirements: SwitchInitRequirements?,
    ) : Screen<SwitchResult>(), ScreenTag {
        private val stringId: String = "w"
        override val id: String get() = stringId

        override val isDismissible: Boolean get() = true



        /**
         * Writes only from, isReplace and result; initRequirements is not in the layout.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(from)
                writeInt(if (isReplace) 1 else 0)
                writeParcelable(result, flags)
            }
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false
            other as Switch
            return from == other.from &&
                    isReplace == other.isReplace &&
                    result == other.result
        }

        override fun hashCode(): Int {
            var result1 = from?.hashCode() ?: 0
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "Switch(" +
                    "from=$from, " +
                    "isReplace=$isReplace, " +
                    "result=$result)"
        }

        companion object CREATOR : Parcelable.Creator<Switch> {
            override fun createFromParcel(parcel: Parcel): Switch = with(parcel) {
                // The fourth argument is always null, so any restored Switch has no
                // initRequirements, and code using it must handle null. The reads bind by position
                // to from, isReplace and result.
                Switch(
                    readString(),
                    readInt() != 0,
                    readParcelable(SwitchResult::class.java.classLoader),
                    null
                )
            }

            override fun newArray(size: Int): Array<Switch?> = arrayOfNulls(size)
        }
    }

    /**
     * The three nullable strings are private and are read only by the class's own writer, equals
     * and toString. The screen is always dismissible.
     */
    class SocialPasswordLoginStart(
        private val email: String? = null,
        private val from: String? = null,
        private val serviceType: String? = null,
        override var isReplace: Boolean = false,
        override var result: SocialPasswordLoginStartResult? = null
    ) : Screen<SocialPasswordLoginStartResult>() {
        private val stringId: String = "d"
        override val id: String get() = stringId

        override val isDismissible: Boolean get() = true



        /**
         * Layout: email, from, serviceType, the isReplace int, then result.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeString(from)
            dest.writeString(serviceType)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<SocialPasswordLoginStart> {
            override fun createFromParcel(parcel: Parcel): SocialPasswordLoginStart = parcel.run {
                SocialPasswordLoginStart(
                    readString(),
                    readString(),
                    readString(),
                    readInt() != 0,
                    readParcelable(SocialPasswordLoginStartResult::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<SocialPasswordLoginStart?> = arrayOfNulls(size)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false
            other as SocialPasswordLoginStart
            return email == other.email &&
                    from == other.from &&
                    serviceType == other.serviceType &&
                    isReplace == other.isReplace &&
                    result == other.result
        }

        override fun hashCode(): Int {
            var result1 = email?.hashCode() ?: 0
            result1 = 31 * result1 + (from?.hashCode() ?: 0)
            result1 = 31 * result1 + (serviceType?.hashCode() ?: 0)
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "SocialPasswordLoginStart(" +
                    "email=$email, " +
                    "from=$from, " +
                    "serviceType=$serviceType, " +
                    "isReplace=$isReplace, " +
                    "result=$result)"
        }
    }

    /**
     * Has the same field set and parcel layout as SocialPasswordLoginStart, with its own result
     * type and id.
     */
    class SocialPasswordLoginEnd(
        private val email: String? = null,
        private val from: String? = null,
        private val serviceType: String? = null,
        override var isReplace: Boolean = false,
        override var result: SocialPasswordLoginEndResult? = null
    ) : Screen<SocialPasswordLoginEndResult>() {
        private val stringId: String = "f"
        override val id: String get() = stringId

        override val isDismissible: Boolean get() = true



        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeString(from)
            dest.writeString(serviceType)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<SocialPasswordLoginEnd> {
            override fun createFromParcel(parcel: Parcel): SocialPasswordLoginEnd = parcel.run {
                SocialPasswordLoginEnd(
                    readString(),
                    readString(),
                    readString(),
                    readInt() != 0,
                    readParcelable(SocialPasswordLoginEndResult::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<SocialPasswordLoginEnd?> = arrayOfNulls(size)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false
            other as SocialPasswordLoginEnd
            return email == other.email &&
                    from == other.from &&
                    serviceType == other.serviceType &&
                    isReplace == other.isReplace &&
                    result == other.result
        }

        override fun hashCode(): Int {
            var result1 = email?.hashCode() ?: 0
            result1 = 31 * result1 + (from?.hashCode() ?: 0)
            result1 = 31 * result1 + (serviceType?.hashCode() ?: 0)
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "SocialPasswordLoginEnd(" +
                    "email=$email, " +
                    "from=$from, " +
                    "serviceType=$serviceType, " +
                    "isReplace=$isReplace, " +
                    "result=$result)"
        }
    }

    /**
     * No parameter has a default, so callers must pass all eight. initCommand is internal and
     * mutable, is not parcelled, and is not compared.
     */
    class Registration(
        private val email: String?,
        private val age: String?,
        private val gender: String?,
        private val from: String?,
        private val serviceType: String?,
        override val isReplace: Boolean,
        override var result: RegistrationResult?,
        internal var initCommand: RegistrationScreenInitData?,
    ) : Screen<RegistrationResult>() {
        private val stringId: String = "reg"

        override val id: String get() = stringId

        override val isDismissible: Boolean get() = true



        /**
         * Layout: email, age, gender, from, serviceType, the isReplace int, then result;
         * initCommand is not written.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel?.apply {
                writeString(email)
                writeString(age)
                writeString(gender)
                writeString(from)
                writeString(serviceType)
                writeInt(if (isReplace) 1 else 0)
                writeParcelable(result, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Registration> {
            override fun createFromParcel(parcel: Parcel): Registration {
                return parcel.run {
                    // The last argument is always null, so any restored Registration has no
                    // initCommand.
                    Registration(
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readInt() != 0,
                        readParcelable(RegistrationResult::class.java.classLoader),
                        null
                    )
                }
            }

            override fun newArray(size: Int): Array<Registration?> {
                return arrayOfNulls(size)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false
            other as Registration
            return email == other.email &&
                    age == other.age &&
                    gender == other.gender &&
                    from == other.from &&
                    serviceType == other.serviceType &&
                    isReplace == other.isReplace &&
                    result == other.result
        }

        /**
         * The local variable named result shadows the property, so the stored outcome has to be
         * read as this.result on the line that adds it.
         */
        override fun hashCode(): Int {
            var result = email?.hashCode() ?: 0
            result = 31 * result + (age?.hashCode() ?: 0)
            result = 31 * result + (gender?.hashCode() ?: 0)
            result = 31 * result + (from?.hashCode() ?: 0)
            result = 31 * result + (serviceType?.hashCode() ?: 0)
            result = 31 * result + isReplace.hashCode()
            result = 31 * result + (this.result?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Registration(" +
                    "email=$email, " +
                    "age=$age, " +
                    "gender=$gender, " +
                    "from=$from, " +
                    "serviceType=$serviceType, " +
                    "isReplace=$isReplace, " +
                    "result=$result)"
        }


    }

    /**
     * The parents list is written with writeStringList and read back as an ArrayList. An empty
     * list round-trips as an empty list.
     */
    data class ParentSelection(
            val parents: List<String>,
            override val isReplace: Boolean = false,
            override var result: ParentSelectionResult? = null
    ) : Screen<ParentSelectionResult>() {
        override fun describeContents(): Int {
            return 0
        }


        override val id: String = "s"
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes the list size followed by each string. The reader's createStringArrayList
            // expects this exact framing.
            dest.writeStringList(parents)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }


        override val isDismissible: Boolean = true
        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ParentSelection> = ParentSelectionCreator()
        }

        /**
         * The creator class is internal, but the CREATOR field holding an instance of it is
         * public, which is the field the runtime needs.
         */
        internal class ParentSelectionCreator : Parcelable.Creator<ParentSelection> {
            override fun createFromParcel(parcel: Parcel): ParentSelection {
                return ParentSelection(
                        parcel.createStringArrayList()!!,
                        parcel.readInt() != 0,
                        parcel.readParcelable(ParentSelection::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<ParentSelection?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * email is required. The screen is never dismissible, and id is stored once per instance from
     * a literal.
     */
    data class MrimDialog(
            val email: String,
            override val isReplace: Boolean = false,
            override var result: MrimDialogResult? = null
    ) : Screen<MrimDialogResult>() {
        override fun describeContents(): Int {
            return 0
        }

        override val id: String = "m"
        override val isDismissible: Boolean = false



        /**
         * Layout: email, the isReplace int, then result.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MrimDialog> = MrimDialogCreator()
        }

        internal class MrimDialogCreator : Parcelable.Creator<MrimDialog> {
            override fun createFromParcel(parcel: Parcel): MrimDialog {
                return MrimDialog(
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readParcelable(MrimDialog::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<MrimDialog?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * source and receiveType are ints and the delays are longs. They must be read back with the
     * same int and long calls in the same order.
     */
    data class NotReceivedCodeDialog(
            val source: Int,
            val receiveType: Int,
            val delayFrom: Long,
            val delay: Long,
            override val isReplace: Boolean = false,
            override var result: NotReceivedCodeResult? = null
    ) : Screen<NotReceivedCodeResult>() {
        override fun describeContents(): Int {
            return 0
        }

        override val isDismissible: Boolean = true


        override val id: String = "NRCD"
        /**
         * Layout: int, int, long, long, then the isReplace int and result.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(source)
            dest.writeInt(receiveType)
            dest.writeLong(delayFrom)
            dest.writeLong(delay)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<NotReceivedCodeDialog> = NotReceivedCodeDialogCreator()
        }

        internal class NotReceivedCodeDialogCreator : Parcelable.Creator<NotReceivedCodeDialog> {
            override fun createFromParcel(parcel: Parcel): NotReceivedCodeDialog {
                return NotReceivedCodeDialog(
                        source = parcel.readInt(),
                        receiveType = parcel.readInt(),
                        delayFrom = parcel.readLong(),
                        delay = parcel.readLong(),
                        isReplace = parcel.readInt() != 0,
                        result = parcel.readParcelable(NotReceivedCodeDialog::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<NotReceivedCodeDialog?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * email and from are both required non-null strings. The screen is not dismissible.
     */
    data class OneTimeCode(
            val email: String,
            val from: String,
            override val isReplace: Boolean = false,
            override var result: OneTimeCodeResult? = null
    ) : Screen<OneTimeCodeResult>() {
        override fun describeContents(): Int {
            return 0
        }

        override val isDismissible: Boolean = false

        override val id: String = "o"

        /**
         * Layout: email, from, the isReplace int, then result.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeString(from)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<OneTimeCode> = OneTimeCodeCreator()
        }

        internal class OneTimeCodeCreator : Parcelable.Creator<OneTimeCode> {
            override fun createFromParcel(parcel: Parcel): OneTimeCode {
                return OneTimeCode(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readParcelable(OneTimeCode::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<OneTimeCode?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * hint is private but, as a primary-constructor property of a data class, it still takes part
     * in equals, hashCode and toString.
     */
    data class OKAuth(
            private val hint: String,
            override val isReplace: Boolean = false,
            override var result: OKAuthResult? = null
    ) : Screen<OKAuthResult>() {
        override fun describeContents(): Int {
            return 0
        }

        override val isDismissible: Boolean = false

        override val id: String = "k"

        /**
         * Layout: hint, the isReplace int, then result.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(hint)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<OKAuth> = OKAuthCreator()
        }

        internal class OKAuthCreator : Parcelable.Creator<OKAuth> {
            override fun createFromParcel(parcel: Parcel): OKAuth {
                return OKAuth(
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readParcelable(OKAuth::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<OKAuth?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Has the same parcel layout as OKAuth, but hint is public here.
     */
    data class Outlook(
            val hint: String,
            override val isReplace: Boolean = false,
            override var result: OutlookResult? = null
    ) : Screen<OutlookResult>() {
        override fun describeContents(): Int {
            return 0
        }

        override val isDismissible: Boolean = false

        override val id: String = "O"
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(hint)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }


        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Outlook> = OutlookCreator()
        }

        internal class OutlookCreator : Parcelable.Creator<Outlook> {
            override fun createFromParcel(parcel: Parcel): Outlook {
                return Outlook(
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readParcelable(Outlook::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<Outlook?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * Holds the login password in a constructor property, and writeToParcel stores it as a plain
     * string. startAuthImmediate defaults to false and is parcelled like the other flags.
     */
    data class Password(
        val email: String,
        val serviceType: String,
        val password: String,
        val isSupportRestore: Boolean,
        val startAuthImmediate: Boolean = false,
        override val isReplace: Boolean = false,
        override var result: PasswordResult? = null
    ) : Screen<PasswordResult>() {
        override val isDismissible = true

        private val typeId = "P"
        override val id: String
            get() = typeId

        /**
         * Layout: email, serviceType, password, then the isSupportRestore, startAuthImmediate and
         * isReplace ints, then result.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeString(serviceType)
            dest.writeString(password)
            dest.writeInt(if (isSupportRestore) 1 else 0)
            dest.writeInt(if (startAuthImmediate) 1 else 0)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Password> = object : Parcelable.Creator<Password> {
                // Seven positional reads in writer order. The three strings use !! because the
                // writer stores non-null values.
                override fun createFromParcel(parcel: Parcel): Password = Password(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readParcelable(Password::class.java.classLoader)
                )

                override fun newArray(size: Int): Array<Password?> =
                    arrayOfNulls(size)
            }
        }
    }

    internal class RegistrationMain @JvmOverloads constructor(
        val isSocialRegPlateEnabled: Boolean = false,
        val isSocialDoreg: Boolean = false,
        val knownFields: KnownFieldsValues? = null,
        val signupToken: String? = null,
        val afterSocialLogin: Boolean = false,
        val socialBindType: String? = null,
        val openedFrom: String? = null,
        val vkAccessToken: String?,
        override val isReplace: Boolean = false,
        override var result: RegistrationMainResult? = null
    ) : Screen<RegistrationMainResult>() {
        override val isDismissible = true

        private val typeId = "R"
        override val id: String
            get() = typeId

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RegistrationMain) return false

            if (isSocialRegPlateEnabled != other.isSocialRegPlateEnabled) return false
            if (isSocialDoreg != other.isSocialDoreg) return false
            if (knownFields != other.knownFields) return false
            if (signupToken != other.signupToken) return false
            if (afterSocialLogin != other.afterSocialLogin) return false
            if (socialBindType != other.socialBindType) return false
            if (openedFrom != other.openedFrom) return false
            if (vkAccessToken != other.vkAccessToken) return false
            if (isReplace != other.isReplace) return false
            if (result != other.result) return false

            return true
        }

        override fun hashCode(): Int {
            var result1 = isSocialRegPlateEnabled.hashCode()
            result1 = 31 * result1 + isSocialDoreg.hashCode()
            result1 = 31 * result1 + (knownFields?.hashCode() ?: 0)
            result1 = 31 * result1 + (signupToken?.hashCode() ?: 0)
            result1 = 31 * result1 + afterSocialLogin.hashCode()
            result1 = 31 * result1 + (socialBindType?.hashCode() ?: 0)
            result1 = 31 * result1 + (openedFrom?.hashCode() ?: 0)
            result1 = 31 * result1 + (vkAccessToken?.hashCode() ?: 0)
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String =
            "RegistrationMain(isSocialRegPlateEnabled=$isSocialRegPlateEnabled, isSocialDoreg=$isSocialDoreg, knownFields=$knownFields, signupToken=$signupToken, afterSocialLogin=$afterSocialLogin, socialBindType=$socialBindType, openedFrom=$openedFrom, vkAccessToken=$vkAccessToken, isReplace=$isReplace, result=$result)"

        /**
         * knownFields is written inline, after a presence int, without a class name; signupToken,
         * socialBindType, openedFrom and vkAccessToken may be null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isSocialRegPlateEnabled) 1 else 0)
            dest.writeInt(if (isSocialDoreg) 1 else 0)
            // Writes 1 followed by the object's own fields when knownFields is present. The elvis
            // branch runs only when knownFields is null, because the let block ends with a call
            // that returns Unit, which is never null.
            knownFields?.let {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: dest.writeInt(0)
            dest.writeString(signupToken)
            dest.writeInt(if (afterSocialLogin) 1 else 0)
            dest.writeString(socialBindType)
            dest.writeString(openedFrom)
            dest.writeString(vkAccessToken)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RegistrationMain> =
                object : Parcelable.Creator<RegistrationMain> {
                    // The third argument reads the presence int. A value of 0 gives null; anything
                    // else makes KnownFieldsValues.CREATOR read the inline fields immediately, so
                    // this must stay in step with the writer.
                    override fun createFromParcel(parcel: Parcel): RegistrationMain = RegistrationMain(
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt().let {
                            if (it == 0) null
                            else KnownFieldsValues.CREATOR.createFromParcel(parcel)
                        },
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readParcelable(RegistrationMain::class.java.classLoader)
                    )

                    override fun newArray(size: Int): Array<RegistrationMain?> =
                        arrayOfNulls(size)
                }
        }
    }

    /**
     * email is required and the two flags default to false. isDismissible follows the mutable
     * started field and not any constructor value.
     */
    class RestorePassword @JvmOverloads constructor(
        val email: String,
        val isRestoreVkidEnabled: Boolean = false,
        val isRebind: Boolean = false,
        override val isReplace: Boolean = false,
        override var result: RestorePasswordResult? = null
    ) : Screen<RestorePasswordResult>() {

        /**
         * Starts false. Setting it to true makes the screen dismissible. It is not parcelled or
         * compared, so a restored instance is not dismissible until it is set again.
         */
        var started: Boolean = false
        override val isDismissible: Boolean
            get() = started

        private val typeId = "r"
        override val id: String
            get() = typeId

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RestorePassword) return false

            if (email != other.email) return false
            if (isRestoreVkidEnabled != other.isRestoreVkidEnabled) return false
            if (isRebind != other.isRebind) return false
            if (isReplace != other.isReplace) return false
            if (result != other.result) return false

            return true
        }

        override fun hashCode(): Int {
            var result1 = email.hashCode()
            result1 = 31 * result1 + isRestoreVkidEnabled.hashCode()
            result1 = 31 * result1 + isRebind.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String =
            "RestorePassword(email=$email, isRestoreVkidEnabled=$isRestoreVkidEnabled, isRebind=$isRebind, isReplace=$isReplace, result=$result)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RestorePassword> = object : Parcelable.Creator<RestorePassword> {
                // Positional reads: email with !!, then isRestoreVkidEnabled, isRebind and
                // isReplace, then result.
                override fun createFromParcel(parcel: Parcel): RestorePassword = RestorePassword(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readParcelable(RestorePassword::class.java.classLoader)
                )

                override fun newArray(size: Int): Array<RestorePassword?> =
                    arrayOfNulls(size)
            }
        }

        /**
         * Layout: email, the isRestoreVkidEnabled, isRebind and isReplace ints, then result.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeInt(if (isRestoreVkidEnabled) 1 else 0)
            dest.writeInt(if (isRebind) 1 else 0)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * email may be null, but source is required. Dismissibility follows started, as in
     * RestorePassword.
     */
    class RestoreVkId @JvmOverloads constructor(
        val email: String?,
        val source: String,
        override val isReplace: Boolean = false,
        override var result: RestoreVkResult? = null
    ) : Screen<RestoreVkResult>() {

        /**
         * Not parcelled and not compared in equals; it starts false on every new or restored
         * instance.
         */
        var started: Boolean = false
        override val isDismissible: Boolean
            get() = started

        private val typeId = "rv"
        override val id: String
            get() = typeId

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RestoreVkId) return false

            if (email != other.email) return false
            if (source != other.source) return false
            if (isReplace != other.isReplace) return false
            if (result != other.result) return false

            return true
        }

        override fun hashCode(): Int {
            var result1 = email?.hashCode() ?: 0
            result1 = 31 * result1 + source.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String =
            "RestoreVkId(email=$email, source=$source, isReplace=$isReplace, result=$result)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RestoreVkId> = object : Parcelable.Creator<RestoreVkId> {
                // email is read without !! because it may be null, while source uses !! because
                // its writer always stores a value.
                override fun createFromParcel(parcel: Parcel): RestoreVkId = RestoreVkId(
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readParcelable(RestoreVkId::class.java.classLoader)
                )

                override fun newArray(size: Int): Array<RestoreVkId?> =
                    arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeString(source)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * initMode is a Parcelable object and is the only launch argument. The screen's id comes from
     * it, so two SocialAuth screens with different modes report different ids.
     */
    data class SocialAuth(
        val initMode: SocialAuthInitMode,
        override val isReplace: Boolean = false,
        override var result: SocialAuthResult? = null
    ) : Screen<SocialAuthResult>() {

        override val isDismissible = false
        override fun toString(): String {
            return "SocialAuth(initMode=$initMode, isReplace=$isReplace, result=$result)"
        }


        // Taken once from the init mode when the screen is created
        private val screenId: String = initMode.id

        override val id: String get() = screenId

        /**
         * Layout: initMode as a parcelable, the isReplace int, then result.
         */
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
                    // The !! on initMode throws NullPointerException if the slot holds null. The
                    // writer always stores the non-null constructor value, so a round trip always
                    // has one.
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
     * Its result type is Unit. The only state is isReplace, and the screen is not dismissible.
     */
    data class Start(
        override val isReplace: Boolean = false
    ) : Screen<Unit>() {

        override val isDismissible = false

        /**
         * A body property that is never parcelled, so any restored Start has a null result.
         */
        override var result: Unit? = null



        override fun toString(): String {
            return "Start(isReplace=$isReplace)"
        }

        override val id: String get() = "z"

        /**
         * Writes just the isReplace int, which is all the creator reads back.
         */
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

    /**
     * login and url are required, while secondStepCookieHeader and paramXmailFrom may be null. The
     * custom toString replaces the generated one and lists the same seven values.
     */
    data class SecondFactor(
        val login: String,
        val url: String,
        val secondStepCookieHeader: String?,
        val isXmailMigration: Boolean,
        val paramXmailFrom: String?,
        override val isReplace: Boolean = false,
        override var result: SecondStepResult? = null
    ) : Screen<SecondStepResult>() {

        override val isDismissible = false



        override fun toString(): String {
            return "SecondFactor(login=$login, url=$url, secondStepCookieHeader=$secondStepCookieHeader, " +
                "isXmailMigration=$isXmailMigration, paramXmailFrom=$paramXmailFrom, isReplace=$isReplace, " +
                "result=$result)"
        }

        override val id: String get() = "f"

        /**
         * Layout: login, url, the nullable header, the isXmailMigration int, the nullable
         * paramXmailFrom, the isReplace int, then result.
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

    /**
     * isDismissible is taken once, from AuthErrorChecks, when each instance is built. Because it
     * is not parcelled, a restored screen asks AuthErrorChecks again and may get a different
     * answer.
     */
    data class VkBindInLogin(
        val login: String,
        override val isReplace: Boolean = false,
        override var result: VkBindInLoginResult? = null
    ) : Screen<VkBindInLoginResult>() {

        override val isDismissible: Boolean = AuthErrorChecks.isVkBindInLoginDismissible()



        override fun toString(): String {
            return "VkBindInLogin(login=$login, isReplace=$isReplace, result=$result)"
        }

        override val id: String get() = "v"

        /**
         * Layout: login, the isReplace int, then result.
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

    /**
     * login and url are required. The screen is never dismissible.
     */
    data class SSO(
        val login: String,
        val url: String,
        override val isReplace: Boolean = false,
        override var result: SSOResult? = null
    ) : Screen<SSOResult>() {

        override val isDismissible = false



        override fun toString(): String {
            return "SSO(login=$login, url=$url, isReplace=$isReplace, result=$result)"
        }

        override val id: String get() = "S"

        /**
         * Layout: login, url, the isReplace int, then result.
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
     * The constructor puts result before isReplace, and the parcel layout follows that order.
     */
    data class UnblockUser(
        val failUrl: String,
        override var result: UnblockUserResult? = null,
        override val isReplace: Boolean = false
    ) : Screen<UnblockUserResult>() {

        override val isDismissible = true



        override fun toString(): String {
            return "UnblockUser(failUrl=$failUrl, result=$result, isReplace=$isReplace)"
        }

        override val id: String get() = "u"

        /**
         * Layout: failUrl, result, then the isReplace int, matching the order of the named reads
         * in the creator.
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

    /**
     * Declared as Screen<VkPasswordResult?>, so R is already nullable and result keeps the plain
     * VkPasswordResult? type. The screen is dismissible.
     */
    data class VkPassword(
        val login: String,
        val url: String,
        override val isReplace: Boolean = false,
        override var result: VkPasswordResult? = null
    ) : Screen<VkPasswordResult?>() {
        override val id: String = "V"
        override val isDismissible: Boolean = true

        /**
         * Layout: login, url, the isReplace int, then result.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(url)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<VkPassword> {

                // Positional reads in writer order; the explicit type argument on readParcelable
                // fixes the element type for the result slot.
                override fun createFromParcel(parcel: Parcel): VkPassword =
                    VkPassword(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readParcelable<VkPasswordResult>(VkPassword::class.java.classLoader)
                    )

                override fun newArray(size: Int): Array<VkPassword?> =
                    arrayOfNulls(size)
            }
        }
    }

    /**
     * hint is required. The screen is never dismissible, and its layout is hint, isReplace,
     * result.
     */
    data class Yahoo(
        val hint: String,
        override val isReplace: Boolean = false,
        override var result: YahooResult? = null
    ) : Screen<YahooResult?>() {
        override val id: String = "y"
        override val isDismissible: Boolean = false

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(hint)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Yahoo> {

                // Positional reads in writer order: hint with !!, the isReplace int test, then
                // result.
                override fun createFromParcel(parcel: Parcel): Yahoo =
                    Yahoo(
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readParcelable<YahooResult>(Yahoo::class.java.classLoader)
                    )

                override fun newArray(size: Int): Array<Yahoo?> =
                    arrayOfNulls(size)
            }
        }
    }

    /**
     * Same shape and parcel layout as Yahoo, with YandexResult as the result type and its own id.
     */
    data class Yandex(
        val hint: String,
        override val isReplace: Boolean = false,
        override var result: YandexResult? = null
    ) : Screen<YandexResult?>() {
        override val id: String = "x"
        override val isDismissible: Boolean = false

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(hint)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Yandex> {

                // Positional reads in writer order: hint with !!, the isReplace int test, then
                // result.
                override fun createFromParcel(parcel: Parcel): Yandex =
                    Yandex(
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readParcelable<YandexResult>(Yandex::class.java.classLoader)
                    )

                override fun newArray(size: Int): Array<Yandex?> =
                    arrayOfNulls(size)
            }
        }
    }

    /**
     * Has no launch arguments and only parcels isReplace and result. The screen is dismissible.
     */
    data class YandexHelp(
        override val isReplace: Boolean = false,
        override var result: YandexHelpResult? = null
    ) : Screen<YandexHelpResult?>() {
        override val id: String = "h"
        override val isDismissible: Boolean = true

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<YandexHelp> {

                override fun createFromParcel(parcel: Parcel): YandexHelp =
                    YandexHelp(
                        parcel.readInt() != 0,
                        parcel.readParcelable<YandexHelpResult>(YandexHelp::class.java.classLoader)
                    )

                override fun newArray(size: Int): Array<YandexHelp?> =
                    arrayOfNulls(size)
            }
        }
    }

    /**
     * email is required. The screen is never dismissible.
     */
    data class WrongVkidAccountDialog(
        val email: String,
        override val isReplace: Boolean = false,
        override var result: WrongVkidAccountResult? = null
    ) : Screen<WrongVkidAccountResult?>() {
        override val id: String = "wvc"
        override val isDismissible: Boolean = false

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<WrongVkidAccountDialog> {
                // The return type is inferred from the constructor call. The reads follow writer
                // order: email, isReplace, result.
                override fun createFromParcel(parcel: Parcel) = WrongVkidAccountDialog(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readParcelable<WrongVkidAccountResult>(
                        WrongVkidAccountDialog::class.java.classLoader
                    )
                )
                override fun newArray(size: Int) = arrayOfNulls<WrongVkidAccountDialog>(size)
            }
        }
    }

    /**
     * Internal to the module. mode is a Parcelable object that is written with writeParcelable and
     * must be present when read back.
     */
    internal data class VkFragmentSupport(
        val mode: VkFragmentMode,
        override val isReplace: Boolean = false,
        override var result: VkFragmentSupportResult? = null
    ) : Screen<VkFragmentSupportResult?>() {
        override val id: String = "vfl"
        override val isDismissible: Boolean = false

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(mode, flags)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<VkFragmentSupport> {
                // The !! on mode throws NullPointerException if the parcel holds null in that
                // slot. The writer always stores the non-null constructor value, so a round trip
                // always has one.
                override fun createFromParcel(parcel: Parcel) = VkFragmentSupport(
                    parcel.readParcelable<VkFragmentMode>(VkFragmentSupport::class.java.classLoader)!!,
                    parcel.readInt() != 0,
                    parcel.readParcelable<VkFragmentSupportResult>(
                        VkFragmentSupport::class.java.classLoader
                    )
                )
                override fun newArray(size: Int) = arrayOfNulls<VkFragmentSupport>(size)
            }
        }
    }
}
