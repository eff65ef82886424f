package ru.pelraro.authorizationsdk.feature.authactivity.screens

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import kotlinx.parcelize.Parcelize
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.CloudLoginResult
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloudvk.CloudLoginVkResult
import ru.pelraro.authorizationsdk.feature.socialauth.choicescreen.ChoiceAccountResult

sealed class Screen<R : Any> : Parcelable {

    var isShown: Boolean = false

    abstract val id: String

    abstract val isReplace: Boolean

    abstract var result: R?

    // Screens that override this with true are restored together with their state
    open val isRestorable: Boolean
        get() = false

    @Keep
    @Parcelize
    class Login(
        override val id: String = Id.LOGIN,
        @Expose
        val email: String? = null,
        @Expose(serialize = false)
        val from: String? = null,
        @Expose
        val accessMode: Int? = null,
        @Expose
        override val isReplace: Boolean = false,
        val isSkipLoginEnabled: Boolean = true,
        @Expose(serialize = false)
        val flavorData: Bundle? = null,
        override var result: LoginResult? = null
    ) : Screen<LoginResult>()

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

        override val isRestorable: Boolean = true

        /**
         * Declared in the class body, so it is not parcelled and every instance always has this
         * constant.
         */
        override val id: String = Id.CHOICE_ACCOUNT
    }

    @Parcelize
    class Password(
        override val id: String = Id.PASSWORD,
        @Expose
        override val isReplace: Boolean = false,
        val username: String = "",
        val accessMode: Int? = null,
        override var result: PasswordResult? = null
    ) : Screen<PasswordResult>()

    @Keep
    @Parcelize
    class VkPassword(
        @Expose
        val username: String = "",
        @Expose
        val accessToken: String = "",
        @Expose
        override val isReplace: Boolean = false,
        val accessMode: Int? = null,
        override var result: VkPasswordResult? = null,
    ) : Screen<VkPasswordResult>() {

        override val id: String = Id.VK_PASSWORD
    }

    @Keep
    @Parcelize
    class SignUp(
        override val isReplace: Boolean = false,
        override var result: SignUpResult? = null
    ) : Screen<SignUpResult>() {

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

        override val isRestorable: Boolean = true

        /**
         * Shares LOGIN with Screen.Login, so an id check alone cannot tell the two apart.
         */
        override val id: String = Id.LOGIN
    }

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
    ) : Screen<CloudEmailBindResult>()

    @Parcelize
    class CloudPasswordBind(
        override val id: String = Id.CLOUD_PASSWORD,
        override val isReplace: Boolean =  false,
        val email: String = "",
        override var result: CloudPasswordBindResult? = null
    ) : Screen<CloudPasswordBindResult>()

    @Keep
    @Parcelize
    class Empty(
        override val id: String = Id.EMPTY,
        override val isReplace: Boolean =  false
    ) : Screen<LoginResult>() {

        /**
         * Kept in the body for the same reason, so it is never parcelled. Empty is typed on
         * LoginResult only to satisfy Screen.
         */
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
    ) : Screen<EmailPasswordBindResult>()

    @Parcelize
    class MoreEmailError(
        override val id: String = Id.MORE_EMAIL_ERROR,
        override val isReplace: Boolean,
        override var result: MoreEmailErrorResult? = null
    ) : Screen<MoreEmailErrorResult>()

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
    ) : Screen<VkBindResult>()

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

        // Kept out of the constructor, so @Parcelize does not parcel the result. It is null after
        // a restore.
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
         * Reads fields in the same order the constructor declares them: id, isOpenedFromNewApp,
         * isReplace, mode, deeplinkAuthToken, from. The writer must follow that order exactly. A
         * null id falls back to NEW_VK_ID. A null mode or token throws IllegalStateException.
         * result is never read, so it is always null after unparcelling.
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

        override fun newArray(size: Int): Array<NewVkId?> = arrayOfNulls(size)

        /**
         * Only 1 counts as true; 0, 2 or -1 all give false.
         */
        private fun Int.toBoolean() = this == 1
    }
}
