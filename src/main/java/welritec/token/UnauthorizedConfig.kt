/*
 * Bundles the token and base-url repositories, the console application id and the Android context.
 */
package welritec.token

import android.content.Context
import repository.BaseUrlRepository
import repository.TokenRepository

internal class UnauthorizedConfig(
    val unauthorizedTokenRepository: TokenRepository,
    val unauthorizedBaseUrlRepository: BaseUrlRepository,
    val consoleApplicationId: String,
    val context: Context
)
