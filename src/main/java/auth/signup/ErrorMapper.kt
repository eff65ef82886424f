/*
 * Turns signup error responses into ErrorValue lists. parseErrors reads the JSON "body" field,
 * which is either the string "too_many_children" or an object of per-field entries with an "error"
 * string. Each field key maps to an ErrorKey and each error text to an ErrorStatus.
 * errorsForStatus covers failures known only by HTTP status.
 */
package auth.signup

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import ru.pelraro.authorizationsdk.feature.registration.domain.model.ErrorKey
import ru.pelraro.authorizationsdk.feature.registration.domain.model.ErrorStatus
import ru.pelraro.authorizationsdk.feature.registration.domain.model.ErrorValue

class ErrorMapper {

    /**
     * Case-insensitive substring test that is true if any of the values occurs in target.
     */
    private fun containsAny(target: String, vararg values: String): Boolean =
        values.map { target.contains(it, ignoreCase = true) }.any { it }

    /**
     * The first matching branch wins, so order matters. Only the phone and email checks ignore
     * case. For example, "reg_token_check" lacks ".id" and so falls through to REG_TOKEN_CHECK.
     */
    private fun mapErrorKey(stringKey: String): ErrorKey {
        return when {
            containsAny(stringKey, "phones[0].phone", "phones") -> ErrorKey.PHONE
            containsAny(stringKey, "login", "domain", "email") -> ErrorKey.EMAIL
            stringKey.contains("name.first") -> ErrorKey.FIRSTNAME
            stringKey.contains("name.last") -> ErrorKey.LASTNAME
            stringKey.contains("auth_token") -> ErrorKey.AUTH_TOKEN
            stringKey.contains("reg_token.id") -> ErrorKey.REG_TOKEN
            stringKey.contains("reg_token_check") -> ErrorKey.REG_TOKEN_CHECK
            stringKey.contains("too_many_children") -> ErrorKey.TOO_MANY_CHILDREN
            else -> ErrorKey.UNKNOWN
        }
    }

    fun parseErrors(body: String): List<ErrorValue> {
        val errorList = mutableListOf<ErrorValue>()
        val json = Json { ignoreUnknownKeys = true }
        val response = json.decodeFromString<JsonObject>(body)
        // getValue throws if the response has no "body" field.
        val bodyJson = response.getValue("body")

        // The string "too_many_children" maps through mapErrorKey to TOO_MANY_CHILDREN and is
        // returned as the only error.
        if (bodyJson is JsonPrimitive && bodyJson.contentOrNull == "too_many_children") {
            errorList.add(ErrorValue(ErrorStatus.CHILD_LIMIT_EXCEEDED, mapErrorKey(bodyJson.content)))
            return errorList
        }

        // Any other non-object body, such as a different string or an array, makes this cast
        // throw.
        val objectBody = bodyJson as JsonObject
        objectBody.entries.forEach { (key, item) ->
            val errorJsonObject = item as? JsonObject ?: return@forEach
            val error = errorJsonObject["error"]
            if (error != null) {
                // Throws if "error" is not a primitive. The checks below match distinct texts, so
                // each entry adds at most one error, and unknown texts add none.
                val content = error.jsonPrimitive.content
                if (content.startsWith("required")) {
                    errorList.add(ErrorValue(ErrorStatus.REQUIRED, mapErrorKey(key)))
                } else if (content == "invalid") {
                    errorList.add(ErrorValue(ErrorStatus.INVALID, mapErrorKey(key)))
                }

                if (key in listOf("phones[0].phone", "auth_token", "reg_token.id", "reg_token_check") &&
                    content == "reached_accounts"
                ) {
                    errorList.add(ErrorValue(ErrorStatus.REACHED_ACCOUNTS, mapErrorKey(key)))
                }

                if (key.contains("login") && content == "exists") {
                    errorList.add(ErrorValue(ErrorStatus.EXISTS, mapErrorKey(key)))
                }
            }
        }
        return errorList
    }

    /**
     * Any status not listed here, including success codes, yields a single SERVERERROR.
     */
    fun errorsForStatus(status: Int): List<ErrorValue> = when (status) {
        404 ->
            listOf(ErrorValue(ErrorStatus.METHOD_UNAVAILABLE, ErrorKey.UNKNOWN))

        503 ->
            listOf(ErrorValue(ErrorStatus.SERVER_UNAVAILABLE, ErrorKey.UNKNOWN))

        403 ->
            listOf(ErrorValue(ErrorStatus.ACCESS_DENIED, ErrorKey.UNKNOWN))

        449 ->
            listOf(ErrorValue(ErrorStatus.LIMIT_EXCEED, ErrorKey.UNKNOWN))

        429 ->
            listOf(ErrorValue(ErrorStatus.LIMIT_EXCEED_MIN, ErrorKey.UNKNOWN))

        else -> listOf(ErrorValue(ErrorStatus.SERVERERROR, ErrorKey.UNKNOWN))
    }
}
