package ru.pelraro.authorizationsdk.feature.socialauth.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.pelraro.credentialsexchanger.FromScreen
import ru.pelraro.social.auth.RestoreVkidStartSource

/**
 * What the social auth overlay of AuthActivity should start; [None] means nothing runs.
 */
sealed class SocialAuthInitMode : Parcelable {

    /** Screen id of Screen.SocialAuth started in this mode. */
    val id: String get() = "SA" + javaClass.simpleName

    @Parcelize
    data object None : SocialAuthInitMode()

    @Parcelize
    data object AutoLogin : SocialAuthInitMode()

    @Parcelize
    data object StartVkAuth : SocialAuthInitMode()

    @Parcelize
    data object StartVkAuthViaBottomSheet : SocialAuthInitMode()

    @Parcelize
    data object StartVkReg : SocialAuthInitMode()

    @Parcelize
    data class AuthClick(val termsAreShown: Boolean) : SocialAuthInitMode()

    @Parcelize
    data class OnTransmittedDataClick(val avatarUrl: String) : SocialAuthInitMode()

    @Parcelize
    data class CustomEvent(val startVkAuth: Boolean) : SocialAuthInitMode()

    @Parcelize
    data class StartForceVkAuth(
        val jaldeVanWithoutPassword: Boolean,
        val alternativeAuthAvailable: Boolean,
        val vkidBindInLogin: Boolean = false,
    ) : SocialAuthInitMode()

    @Parcelize
    data class EsiaAuthClick(val fromScreen: FromScreen) : SocialAuthInitMode()

    @Parcelize
    data class StartVkEmailForwarding(
        val email: String,
        val superAppToken: String,
        val softVkIdBind: Boolean,
    ) : SocialAuthInitMode()

    @Parcelize
    data class RestoreVkid(
        val emailForRestore: String,
        val source: RestoreVkidStartSource,
    ) : SocialAuthInitMode()
}
