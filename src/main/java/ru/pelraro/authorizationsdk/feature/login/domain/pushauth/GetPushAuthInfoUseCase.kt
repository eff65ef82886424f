/*
 * Resolves an email address into the AuthState that decides which sign-in method to offer. invoke
 * first checks the email format and the network, then returns OAuth for domains listed in the
 * config, and only otherwise fetches AuthInfo from the repository. It walks the login or bind
 * requirement list to pick a current requirement and an optional follow-up, and maps each one to
 * an AuthState, with the follow-up becoming the parent of the first. Failed lookups other than
 * IOException, or no satisfied requirement, fall back to a plain password state for the email.
 */
package ru.pelraro.authorizationsdk.feature.login.domain.pushauth

import java.io.IOException
import ru.pelraro.authorizationsdk.domain.model.OAuthProvider
import ru.pelraro.authorizationsdk.external.config.PushAuthInfoConfig
import ru.pelraro.authorizationsdk.feature.common.model.EmailServiceResources
import ru.pelraro.authorizationsdk.feature.login.data.pushauth.PushAuthInfoRepository
import auth.details.AuthInfo
import auth.requirements.AlwaysSatisfiedRequirement
import auth.requirements.AuthRequirement
import auth.requirements.AuthRequirementsFactory
import auth.requirements.EmailDomainRequirement
import auth.requirements.NoCheckRequirement
import auth.requirements.NonBlankInfoRequirement
import auth.requirements.RequirementMarker
import auth.requirements.SmsOrPushRequirement
import auth.requirements.SSOOAuthRequirement
import auth.requirements.TrustedDomainRequirement
import auth.requirements.VkEmailForwardingRequirement
import auth.requirements.JaldeVanInBindFlowRequirement
import auth.requirements.JaldeVanRequirement
import requirements.VkIdBindRequirement
import auth.validation.Validatable
import email.domain.DomainUtils

/**
 * Получение информации об авторизации под переданным email.
 *
 * @property repository Репозиторий для получения данных авторизации.
 * @property authRequirementsRepository Репозиторий требований авторизации.
 * @property domainUtils Утилиты для работы с доменами email.
 * @property networkRepository Валидатор для проверки состояния сети.
 * @property pushAuthInfoConfig Конфигурация получения данных авторизации.
 */
class GetPushAuthInfoUseCase(
    private val repository: PushAuthInfoRepository,
    private val authRequirementsRepository: AuthRequirementsFactory,
    private val domainUtils: DomainUtils,
    private val networkRepository: Validatable,
    private val pushAuthInfoConfig: PushAuthInfoConfig
) {

    /**
     * Выполняет юскейс.
     *
     * @param email Email пользователя.
     * @param isBindFlow Флаг для указания, является ли флоу привязкой аккаунта. По умолчанию false.
     * @param client Идентификатор клиента. По умолчанию null.
     * @return [AuthState] текущее состояние авторизации.
     */
    internal suspend operator fun invoke(email: String, isBindFlow: Boolean = false, client: String? = null): AuthState {
        // Format is checked before the network, so malformed input is reported as EmailInvalid
        // even when offline.
        if (!domainUtils.isValidEmail(email)) return AuthState.EmailInvalid
        if (!networkRepository.isValid()) return AuthState.NetworkError

        // Known OAuth domains are decided from config alone, before any repository call, and this
        // step can also yield EmailInvalid when no domain can be extracted.
        val externalAuthState = resolveExternalAuth(email)
        if (externalAuthState != null) return externalAuthState

        // The super-app token is requested only when VK email forwarding is enabled; the
        // forwarding state later substitutes an empty string if the token is absent.
        val authInfoResult = repository.getAuthInfo(
            email,
            isNeedSuperAppToken = pushAuthInfoConfig.isVkEmailForwardingEnabled,
            client
        )

        val authInfo = authInfoResult.getOrNull()

        // An IOException means NetworkError, while any other failure or missing info degrades to
        // password entry instead of an error.
        if (authInfo == null) {
            return if (authInfoResult.exceptionOrNull() is IOException) {
                AuthState.NetworkError
            } else {
                defaultAuthInfo(email)
            }
        }

        // The flow flag selects which requirement list is searched; the picking logic is the same
        // for both.
        val authRequirements = if (isBindFlow) {
            authRequirementsRepository.getBindRequirements()
        } else {
            authRequirementsRepository.getLoginRequirements()
        }

        val requirements = pickRequirements(authInfo, authRequirements, pushAuthInfoConfig)
        // The parent is never assigned on the shared EmailInvalid value, so that state carries no
        // follow-up.
        val authState = requirements?.let {
            toAuthInfo(authInfo, it.current).apply {
                if (this !== AuthState.EmailInvalid) {
                    parent = it.next?.let { nextRequirement -> toAuthInfo(authInfo, nextRequirement) }
                }
            }
        }

        return authState ?: defaultAuthInfo(email)
    }

    /**
     * Returns null when no configured domain list contains the email's domain, letting invoke
     * continue to the repository.
     */
    private fun resolveExternalAuth(email: String): AuthState? {
        val domain = try {
            domainUtils.requireDomain(email)
        } catch (e: IllegalArgumentException) {
            return AuthState.EmailInvalid
        }

        // If a domain appears under several providers, the first entry in the config's iteration
        // order wins.
        pushAuthInfoConfig.knownDomains.forEach {  (externalAuth, domains) ->
            if (domain in domains) {
                return when(externalAuth) {
                    PushAuthInfoConfig.ExternalAuth.GOOGLE -> AuthState.OAuthAvailable(OAuthProvider.GMAIL, email)
                    PushAuthInfoConfig.ExternalAuth.YANDEX -> AuthState.OAuthAvailable(OAuthProvider.YANDEX, email)
                    PushAuthInfoConfig.ExternalAuth.MSN -> AuthState.OAuthAvailable(OAuthProvider.MSN, email)
                    PushAuthInfoConfig.ExternalAuth.YAHOO -> AuthState.OAuthAvailable(OAuthProvider.YAHOO, email)
                }
            }
        }
        return null
    }

    /**
     * Each requirement type maps to one state. For JaldeVan the flag is false only when forced
     * removal is enabled and isSoftVkIdBind is false; for example, enabled with false gives false,
     * and disabled gives true.
     */
    private fun toAuthInfo(info: AuthInfo, satisfiedRequirement : AuthRequirement): AuthState {
        return when (satisfiedRequirement) {
            is NoCheckRequirement -> AuthState.NeedEsiaAuth(info.login)
            NonBlankInfoRequirement -> {
                AuthState.VkPasswordOAuthAvailable(info.login, info.vkUrl)
            }
            VkEmailForwardingRequirement -> {
                AuthState.VkEmailForwardingAvailable(
                    info.login,
                    info.superAppToken.orEmpty(),
                    info.isSoftVkIdBind
                )
            }

            SSOOAuthRequirement -> {
                AuthState.SSOOAuthAvailable(info.login, info.ssoUrl)
            }

            is EmailDomainRequirement -> {
                AuthState.EmailInvalid
            }

            SmsOrPushRequirement -> {
                AuthState.OneTimeCodeAuthAvailable(info.login)
            }
            is TrustedDomainRequirement -> {
                // Trusted domains pass true as the third argument and AlwaysSatisfied passes
                // false; otherwise the two states are identical.
                AuthState.PasswordAvailable(info.login, EmailServiceResources.MAILRU.toString(), true)
            }
            AlwaysSatisfiedRequirement -> {
                AuthState.PasswordAvailable(info.login, EmailServiceResources.MAILRU.toString(), false)
            }
            is JaldeVanRequirement, JaldeVanInBindFlowRequirement -> {
                AuthState.JaldeVanAvailable(
                    pushAuthInfoConfig.isForceJaldeVanRemoveAltAuthEnabled.not() || info.isSoftVkIdBind
                )
            }
            is VkIdBindRequirement -> {
                AuthState.VkIdBindAvailable(info.login)
            }
        }
    }

    /**
     * Fallback state built from the raw email, used when auth info or requirements are
     * unavailable.
     */
    private fun defaultAuthInfo(email: String) = AuthState.PasswordAvailable(
        email,
        EmailServiceResources.MAILRU.toString(),
        needToCheckRegex = true
    )

    /**
     * Roots are scanned in order, and current is fixed from the first satisfied root by descending
     * to its deepest satisfied child. Example: root A with no children gives current A and next A;
     * they share a class, so next is cleared and a satisfied root B later supplies next, stopping
     * the loop.
     */
    private fun pickRequirements(
        info: AuthInfo,
        requirements: List<AuthRequirement>,
        config: PushAuthInfoConfig
    ): AuthRequirementsResult? {
        var current: AuthRequirement? = null
        var next: AuthRequirement? = null

        for (rootRequirement in requirements) {
            // A marker root is skipped once current is already a marker, so two markers are never
            // paired.
            if (!(current is RequirementMarker && rootRequirement is RequirementMarker)) {
                if (rootRequirement.isSatisfied(config, info)) {
                    if (current == null) {
                        current = rootRequirement.findNextRequirement(config, info, null)
                    }
                    if (next == null) {
                        next = rootRequirement.findNextRequirement(config, info, current)
                    }
                    if (current != null && next != null) {
                        // Classes are compared rather than instances, so a follow-up of the same
                        // type as current is discarded and the search continues.
                        if (current::class.java != next::class.java) {
                            break
                        }
                        next = null
                    }
                }
            }
        }

        return current?.let { AuthRequirementsResult(it, next) }
    }

    /**
     * Returns null if the receiver itself is unsatisfied; otherwise it repeatedly moves to the
     * first satisfied child that differs in class from current (and is not a marker when current
     * is one), returning the deepest node reached, possibly the receiver.
     */
    private fun AuthRequirement.findNextRequirement(
        config: PushAuthInfoConfig,
        info: AuthInfo,
        current: AuthRequirement?
    ): AuthRequirement? {
        if (!isSatisfied(config, info)) return null
        var result: AuthRequirement = this
        while (true) {
            val next = result.requirements.firstOrNull { req ->
                (current == null || req::class.java != current::class.java) &&
                    !(current is RequirementMarker && req is RequirementMarker) &&
                    req.isSatisfied(config, info)
            } ?: return result
            result = next
        }
    }

    /**
     * Pairs the chosen requirement with an optional follow-up; only current is required.
     */
    private data class AuthRequirementsResult(val current: AuthRequirement, val next: AuthRequirement? = null)
}
