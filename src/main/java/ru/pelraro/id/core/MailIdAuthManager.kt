/*
 * Keeps a client secret and redirect URL beside one ProviderRegistry, and sends all registering,
 * removing and lookup of auth types to that registry. After each batch of registrations or
 * removals, updateCount is called.
 */
package ru.pelraro.id.core

import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.oauth.provider.AuthProvider
import ru.pelraro.id.oauth.provider.ProviderRegistry

class MailIdAuthManager(
    val clientSecret: String,
    val redirectUrl: String
) {

    val providerRegistry = ProviderRegistry()

    /**
     * forEach returns Unit, so updateCount runs once after all providers are registered under
     * their own authType, not once per provider.
     */
    fun registerProviders(vararg providers: AuthProvider) {
        providers.forEach {
            providerRegistry.register(it.authType, it)
        }.also { providerRegistry.updateCount() }
    }

    fun isAuthTypeSupported(authType: MailIdAuthType): Boolean = providerRegistry.isRegistered(authType)

    fun removeAuthTypes(vararg providers: MailIdAuthType) {
        providers.forEach { providerRegistry.unregister(it) }.also { providerRegistry.updateCount() }
    }

    fun addAuthType(type: MailIdAuthType) {
        providerRegistry.addType(type)
    }
}
