package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import ru.pelraro.id.core.MailIdAuthManager

// Подписка на внешнюю авторизацию и регистрация OAuth-провайдеров по первому списку
fun CloudBaseApplication.applyUrlsAndCollect(mailIdAuthManager: MailIdAuthManager) {
    // The external auth callback is set before collection starts, so it is in place before any
    // provider is registered.
    authProvidersHelper.providerCallback = { externalUrl -> applyExternalAuthType(externalUrl, mailIdAuthManager) }
    applicationScope.launch {
        // take(1) limits collection to the first emitted provider list, so later emissions never
        // register providers again.
        authProvidersHelper
            .providersFlow
            .take(1)
            .collect { availableProviders ->
                val dravoTec = dravoTecProvider.getDravoTec().clientId
                registerOAuthProviders(
                    availableProviders,
                    mailIdAuthManager,
                    dravoTec,
                    remoteParamsProvider.get().authProvidersConfig()
                )
            }
    }
}
