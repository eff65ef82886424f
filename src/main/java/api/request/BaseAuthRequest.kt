/*
 * Collects request parameters as strings in one map and exposes them through the ApiCall
 * overrides: getHeaders returns that live map, and both getPath and getMethod return the method
 * name. Callers fill the map through the put helpers before the call is used. Each helper
 * validates its input and throws IllegalArgumentException before anything is stored, so a rejected
 * value leaves the map unchanged. Writing the same name twice keeps only the last value.
 */
package api.request

import app.api.request.ApiCall
import app.api.request.RequestTag
import app.api.request.ResponseParser
import com.vk.dto.common.id.UserId

class BaseAuthRequest<T>(
    private val methodName: String,
    private val parser: ResponseParser<T>,
    private val streamParser: RequestTag<T>
) : ApiCall<T> {

    private val params = HashMap<String, String>()

    private var cursor: String? = null

    val version: String
        get() = "5.290"

    override fun getPath(): String = methodName

    override fun getMethod(): String {
        return methodName
    }

    override fun getBody(): String? {
        return cursor
    }

    override fun getParser(): ResponseParser<T> {
        return parser
    }

    override fun getHeaders(): HashMap<String, String> {
        return params
    }

    /**
     * A null value is skipped silently. Both length bounds are inclusive: with minLength 1 and
     * maxLength 3, "abc" is stored but "abcd" throws.
     */
    fun putText(name: String, value: String?, minLength: Int = 0, maxLength: Int = Int.MAX_VALUE) {
        if (value != null) {
            if (value.length < minLength || value.length > maxLength) {
                throw IllegalArgumentException("Param $name not in $minLength..$maxLength")
            }

            params[name] = value
        }
    }

    /**
     * Each element is joined with commas using its toString, so a list of 1, 2 and 3 is stored as
     * "1,2,3".
     */
    fun putValues(name: String, values: Iterable<*>) {
        putText(name, values.joinToString(separator = ","))
    }

    /**
     * The range is inclusive, and the id is stored as its decimal string; a null id adds nothing.
     */
    fun putUserId(
        name: String,
        userId: UserId?,
        minRange: Long = Long.MIN_VALUE,
        maxRange: Long = Long.MAX_VALUE
    ) {
        if (userId != null) {
            if (userId.value < minRange || userId.value > maxRange) {
                throw java.lang.IllegalArgumentException("Param $name not in $minRange..$maxRange")
            }

            params[name] = userId.value.toString()
        }
    }

    fun putUserIds(
        name: String,
        userIds: List<UserId>,
        minRange: Long = Long.MIN_VALUE,
        maxRange: Long = Long.MAX_VALUE
    ) {
        // Ids are checked one by one while joining, so with ids 5 and 12 and a maxRange of 10, the
        // exception is thrown at 12 and nothing is stored.
        putText(name, userIds.joinToString(separator = ",") {
            if (it.value < minRange || it.value > maxRange) {
                throw IllegalArgumentException("Param $name not in $minRange..$maxRange")
            }

            it.value.toString()
        })
    }
}
