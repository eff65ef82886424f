package ru.pelraro.synolio.services.billing.network.plugins

import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.request.headers
import io.ktor.util.AttributeKey
import java.util.concurrent.CancellationException

/**
 * Plugin which adds the access token query parameter and the email and isSynolio headers.
 * The token is taken from the request's OVERRIDE_TOKEN attribute if set, otherwise it is requested on every request.
 */
class AuthPluginBuilder {

    companion object {
        internal val OVERRIDE_TOKEN = AttributeKey<String>("BillingAuthOverrideToken")
    }

    internal fun createAuthPlugin(
        email: () -> String,
        token: suspend () -> String
    ) = createClientPlugin("AuthPlugin") {
        onRequest { request, _ ->
            val initialToken = request.attributes.getOrNull(OVERRIDE_TOKEN) ?: try {
                token()
            } catch (e: CancellationException) {
                throw e
            } catch (exception: Throwable) {
                throw AuthTokenException(exception)
            }
            // The token is set as a query parameter, replacing any existing access_token value.
            request.url.parameters["access_token"] = initialToken
            request.headers {
                set("email", email())
                set("isSynolio", "true")
            }
        }
    }
}
