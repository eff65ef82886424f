/*
 * Collects the parameters of one API call as strings keyed by name and exposes them, with the
 * method name and response parser, through the ApiCall interface. Each put method first checks its
 * value against inclusive bounds with require, so a value out of range throws
 * IllegalArgumentException before anything is stored. It then writes the string form into one map,
 * which getHeaders returns. The secondary constructor wraps a plain reader function as a
 * ResponseParser and also records an error parser.
 */
package app.api.requests

import app.api.request.ApiCall
import app.api.request.ResponseParser
import app.api.request.RequestTag
import api.groups.ApiErrorParser
import com.google.gson.stream.JsonReader
import com.vk.dto.common.id.UserId

class ApiRequest<T>(
    private val methodName: String,
    private val parser: ResponseParser<T>,
    private val streamParser: RequestTag<T>
) : ApiCall<T> {

    /** The form the generated API methods build: [parser] reads the answer, [errorParser] its error. */
    constructor(method: String, parser: (JsonReader) -> T, errorParser: ApiErrorParser) : this(
        method,
        object : ResponseParser<T> { override fun parse(reader: JsonReader): T = parser(reader) },
        object : RequestTag<T> {}
    ) {
        // Runs after the primary constructor, so errorParser stays null only for requests built
        // through the primary constructor.
        this.errorParser = errorParser
    }

    var errorParser: ApiErrorParser? = null
        private set

    private val params = hashMapOf<String, String>()
    private var response: String? = null

    override fun getPath(): String = methodName
    override fun getParser(): ResponseParser<T> = parser
    /**
     * Returns the same map the put methods write into, so params added later show up in it too.
     */
    override fun getHeaders(): HashMap<String, String> = params
    override fun getBody(): String? = response
    override fun getMethod(): String = "5.290"

    fun putStringParam(name: String, value: String?, minLength: Int = 0, maxLength: Int = Int.MAX_VALUE) {
        // A null value is skipped without any check or entry; a non-null one must have a length
        // inside the inclusive range, e.g. minLength 1 and maxLength 3 accept "abc" but throw for
        // "abcd".
        value?.let {
            require(minLength <= it.length && it.length <= maxLength) {
                "Param $name not in $minLength..$maxLength"
            }
            params[name] = it
        }
    }

    fun putStringListParam(name: String, values: Iterable<*>) {
        // Items are joined by their toString with commas, e.g. [1, 2, 3] becomes "1,2,3"; an empty
        // iterable stores an empty string.
        putStringParam(name, values.joinToString(","))
    }

    fun putIntParam(name: String, value: Int, min: Int = Int.MIN_VALUE, max: Int = Int.MAX_VALUE) {
        require(min <= value && value <= max) {
            "Param $name not in $min..$max"
        }
        params[name] = value.toString()
    }

    fun putLongParam(name: String, value: Long, min: Long = Long.MIN_VALUE, max: Long = Long.MAX_VALUE) {
        require(min <= value && value <= max) {
            "Param $name not in $min..$max"
        }
        params[name] = value.toString()
    }

    /**
     * The lower default is -Double.MAX_VALUE because Double.MIN_VALUE is the smallest positive
     * double; a NaN value is never in the range and throws.
     */
    fun putFloatParam(name: String, value: Float, min: Double = -Double.MAX_VALUE, max: Double = Double.MAX_VALUE) {
        require(value.toDouble() in min..max) {
            "Param $name not in $min..$max"
        }
        params[name] = value.toString()
    }

    fun putBooleanParam(name: String, value: Boolean) {
        params[name] = if (value) {
            "1"
        } else {
            "0"
        }
    }

    fun putUserIdParam(name: String, value: UserId?, min: Long = Long.MIN_VALUE, max: Long = Long.MAX_VALUE) {
        value?.let {
            require(min <= it.value && it.value <= max) {
                "Param $name not in $min..$max"
            }
            params[name] = it.value.toString()
        }
    }

    fun putUserIdListParam(name: String, values: List<UserId>, min: Long = Long.MIN_VALUE, max: Long = Long.MAX_VALUE) {
        // The bounds check runs inside the join's transform, so the first id out of range throws
        // before the joined string is stored; an empty list stores an empty string.
        putStringParam(name, values.joinToString(",") {
            require(min <= it.value && it.value <= max) {
                "Param $name not in $min..$max"
            }
            it.value.toString()
        })
    }
}
