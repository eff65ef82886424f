/*
 * Offers one-call helpers that read a typed, nullable DivKit expression stored under a key of a
 * JSONObject. Each helper forwards to JsonParser.readOptionalExpression with the environment's
 * logger and the environment itself. It also passes a converter and a type helper for its value
 * type, which decide how the raw JSON value becomes the result type and how that result is
 * validated.
 */
package ru.pelraro.synolio.internal.utils.evsanix

import com.yandex.div.internal.parser.ANY_TO_BOOLEAN
import com.yandex.div.internal.parser.JsonParser
import com.yandex.div.internal.parser.NUMBER_TO_DOUBLE
import com.yandex.div.internal.parser.NUMBER_TO_INT
import com.yandex.div.internal.parser.TYPE_HELPER_BOOLEAN
import com.yandex.div.internal.parser.TYPE_HELPER_DICT
import com.yandex.div.internal.parser.TYPE_HELPER_DOUBLE
import com.yandex.div.internal.parser.TYPE_HELPER_INT
import com.yandex.div.internal.parser.TYPE_HELPER_STRING
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.Expression
import org.json.JSONObject

/**
 * Tries to read boolean expression from [JSONObject].
 */
fun JSONObject.readOptionalBooleanExpression(
    env: ParsingEnvironment,
    key: String
): Expression<Boolean>? {
    // ANY_TO_BOOLEAN converts the raw value before TYPE_HELPER_BOOLEAN checks it as a Boolean.
    return JsonParser.readOptionalExpression(
        this,
        key,
        ANY_TO_BOOLEAN,
        env.logger,
        env,
        TYPE_HELPER_BOOLEAN
    )
}

/**
 * Tries to read dictionary expression from [JSONObject].
 */
fun JSONObject.readOptionalDictExpression(
    env: ParsingEnvironment,
    key: String
): Expression<JSONObject>? {
    // doNotConvert passes the raw JSONObject through unchanged, so only TYPE_HELPER_DICT checks
    // it.
    return JsonParser.readOptionalExpression(
        this,
        key,
        JsonParser.doNotConvert(),
        env.logger,
        env,
        TYPE_HELPER_DICT
    )
}

/**
 * Tries to read float expression from [JSONObject].
 */
fun JSONObject.readOptionalFloatExpression(
    env: ParsingEnvironment,
    key: String
): Expression<Double>? {
    // Although the function is named for floats, the value is converted with NUMBER_TO_DOUBLE and
    // typed as Double.
    return JsonParser.readOptionalExpression(
        this,
        key,
        NUMBER_TO_DOUBLE,
        env.logger,
        env,
        TYPE_HELPER_DOUBLE
    )
}

/**
 * Tries to read int expression from [JSONObject].
 */
fun JSONObject.readOptionalIntExpression(
    env: ParsingEnvironment,
    key: String
): Expression<Long>? {
    // NUMBER_TO_INT yields Long values here, so callers receive 64-bit integers.
    return JsonParser.readOptionalExpression(
        this,
        key,
        NUMBER_TO_INT,
        env.logger,
        env,
        TYPE_HELPER_INT
    )
}

/**
 * Tries to read string expression from [JSONObject].
 */
fun JSONObject.readOptionalStringExpression(
    env: ParsingEnvironment,
    key: String
): Expression<String>? {
    // Calls the overload that takes no converter, and passes only TYPE_HELPER_STRING to check the
    // value.
    return JsonParser.readOptionalExpression(
        this,
        key,
        env.logger,
        env,
        TYPE_HELPER_STRING
    )
}
