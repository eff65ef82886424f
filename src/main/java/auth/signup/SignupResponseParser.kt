/*
 * Holds an ErrorMapper, a Json instance that ignores unknown keys by default, and a logger tagged
 * "SignupResponseParser". The class is open for subclassing.
 */
package auth.signup

import kotlinx.serialization.json.Json
import ru.pelraro.util.log.InternalLogger

open class SignupResponseParser(
    val errorMapper: ErrorMapper,
    val json: Json = Json { ignoreUnknownKeys = true },
    baseLogger: InternalLogger,
) {
    companion object

    val logger = baseLogger.createLogger("SignupResponseParser")
}
