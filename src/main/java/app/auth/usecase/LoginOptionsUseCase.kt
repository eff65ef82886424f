package app.auth.usecase

import app.auth.repository.AccountInfoProvider
import app.logo.LogoSource
import app.auth.repository.AuthOptions

/**
 * Позволяет загрузить информацию из сервиса и опций авторизации
 */
class LoginOptionsUseCase(
    private val repository: AccountInfoProvider,
) {

    /**
     * Получение опций авторизации
     *
     * @param serviceType тип сервиса
     * @param isVkBindFlow true - если флоу присоединения vk ветки, иначе false
     * @param isExternalDomainsAvailable true - если есть внешние домены, иначе false
     */
    fun loadAuthOptions(
        serviceType: LogoSource,
        isVkBindFlow: Boolean,
        isExternalDomainsAvailable: Boolean = true,
    ): AuthOptions =
        repository.getAuthOptions(serviceType, isVkBindFlow, isExternalDomainsAvailable)
}
