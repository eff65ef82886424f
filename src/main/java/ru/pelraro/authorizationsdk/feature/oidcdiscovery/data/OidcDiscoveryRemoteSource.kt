/*
 * Fetches the discovery document through the API and turns every outcome into a discovery result.
 * A 2xx response with a body becomes a mapped config. Any other response becomes an error with a
 * message and the HTTP status. Messages for failed responses come from the error body's JSON
 * fields, with the raw body or the status code as fallbacks. Exceptions other than coroutine
 * cancellation become errors with no status.
 */
package ru.pelraro.authorizationsdk.feature.oidcdiscovery.data

import kotlin.coroutines.cancellation.CancellationException
import oidc.discovery.OidcDiscoveryConfigDto
import oidc.discovery2.OidcDiscoveryConfigData
import oidc.discovery2.OidcDiscoveryResult
import org.json.JSONObject
import ru.pelraro.util.log.InternalLogger

class OidcDiscoveryRemoteSource(
    private val api: OidcDiscoveryApi,
    private val logger: InternalLogger
) {
    /**
     * Tries error_description, then error, then the whole raw body, so {"error":"invalid_request"}
     * yields "invalid_request". It returns null only for a null or blank body, which lets the
     * caller use the status text instead.
     */
    private fun parseErrorDescription(errorBody: String?): String? {
        if (errorBody.isNullOrBlank()) return null
        return try {
            val json = JSONObject(errorBody)
            json.optString("error_description").takeIf { it.isNotBlank() }
                ?: json.optString("error").takeIf { it.isNotBlank() }
                ?: errorBody
        } catch (e: Exception) {
            // A body that is not a JSON object, such as an HTML error page, ends up here and is
            // returned unchanged as the message.
            logger.e("Failed to parse error body: ${e.message}")
            errorBody
        }
    }

    /**
     * Copies the transport DTO field by field into the domain config type that callers receive.
     */
    private fun OidcDiscoveryConfigDto.toOidcConfig() = OidcDiscoveryConfigData(
        issuer = issuer,
        grantTypesSupported = grantTypesSupported,
        serviceDocumentation = serviceDocumentation,
        revocationEndpoint = revocationEndpoint,
        revocationEndpointAuthMethodsSupported = revocationEndpointAuthMethodsSupported,
        introspectionEndpoint = introspectionEndpoint,
        introspectionEndpointAuthMethodsSupported = introspectionEndpointAuthMethodsSupported,
        introspectionEndpointBearerTokenSupported = introspectionEndpointBearerTokenSupported,
        codeChallengeMethodsSupported = codeChallengeMethodsSupported,
        dpopSigningAlgValuesSupported = dpopSigningAlgValuesSupported,
        authorizationEndpoint = authorizationEndpoint,
        tokenEndpoint = tokenEndpoint,
        tokenEndpointAuthMethodsSupported = tokenEndpointAuthMethodsSupported,
        userinfoEndpoint = userinfoEndpoint,
        responseTypesSupported = responseTypesSupported
    )

    suspend fun getRemoteOidcConfig(): OidcDiscoveryResult {
        return try {
            val response = api.getOpenIdConfiguration()
            when (response.isSuccessful) {
                true -> {
                    val result = response.body()
                    if (result != null) {
                        val config = result.toOidcConfig()
                        OidcDiscoveryResult.Success(config)
                    } else {
                        logger.e("Empty response body, httpStatus=${response.code()}")
                        OidcDiscoveryResult.Error(
                            "Empty response body",
                            httpStatus = response.code()
                        )
                    }
                }
                false -> {
                    // An error body stream can be read only once, so its text is kept for both the
                    // log and the message parsing.
                    val errorBody = response.errorBody()?.string()
                    logger.e("HTTP error: ${response.code()}, body=$errorBody")
                    // For example, a 503 with an empty body gives the message "HTTP 503".
                    val errorMessage = parseErrorDescription(errorBody) ?: "HTTP ${response.code()}"
                    OidcDiscoveryResult.Error(errorMessage, httpStatus = response.code())
                }
            }

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Coroutine cancellation is rethrown above so it propagates; other exceptions end as
            // an error result.
            logger.e("OIDC discovery exception: ${e.message}", e)
            OidcDiscoveryResult.Error(e.message ?: "Unknown error")
        }
    }
}
