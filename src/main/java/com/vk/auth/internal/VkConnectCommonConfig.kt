package com.vk.auth.internal

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.vk.api.sdk.utils.log.Logger
import com.vk.auth.AuthOptions
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.credentials.CredentialsManager
import com.vk.auth.exchangetoken.ExchangeTokenProvider
import com.vk.auth.main.AuthBrandingInfo
import com.vk.auth.main.AuthModel
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.ConfigItemCard
import com.vk.auth.main.LoginViewCustomizer
import com.vk.auth.main.ScreenState
import com.vk.auth.main.SilentTokenExchanger
import com.vk.auth.main.UsersStore
import com.vk.auth.oauth.LocalMessageSource
import com.vk.auth.validation.ValidationFactory
import com.vk.superapp.multiaccount.api.MultiAccountConfig
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionReadOnlyRepository
import team.vk.cloud.core.remoteconfiguration.presentation.ConfigItem

/** What the client configures the auth library with; [AuthLibBridge] hands it out. */
class VkConnectCommonConfig(
    val context: Context,
    val activityClass: Class<out DefaultAuthActivity>,
    val authBrandingInfo: AuthBrandingInfo,
    val authOptions: AuthOptions,
    val multiAccountConfig: MultiAccountConfig,
    val sessionRepository: SessionReadOnlyRepository,
    val customizer: (ConfigItem) -> ConfigItem = { it },
    val statSender: AuthStatSender? = null,
    val credentialsManagerProvider: (() -> CredentialsManager?)? = null,
    val isDebugEnabled: Boolean = false,
    val exchangeTokenProvider: ExchangeTokenProvider? = null,
    val validationFactory: ((FragmentActivity) -> ValidationFactory)? = null,
    val jalsaVelConfig: ConfigItemCard? = null,
    val authProvider: UsersStore? = null,
    val oAuthProvider: LocalMessageSource? = null,
    val authModel: AuthModel? = null,
    val silentTokenExchanger: SilentTokenExchanger? = null,
    val libraryEvents: ScreenState? = null,
    val eventFilter: LoginViewCustomizer? = null,
    val authFlowHelper: UsersStore? = null,
    val logger: Logger? = null,
)
