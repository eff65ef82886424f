/*
 * Contract for looking up OAuth2 parameters by a hint string.
 */
package oauth.params

import ru.pelraro.authorizationsdk.domain.model.Oauth2Params

interface OauthParamsProvider {
  fun findParams(hint: String): Oauth2Params
}
