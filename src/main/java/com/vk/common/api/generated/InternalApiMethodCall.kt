/*
 * Collects request parameters for one named API method as strings in a map, checking each value
 * against a length or numeric range before storing it. It exposes the method name, fixed version,
 * parameter map and parser through the ApiMethodCall getters.
 */
package com.vk.common.api.generated

import com.vk.dto.common.id.UserId
import apicall.ApiMethodCall
import app.api.request.ResponseParser
import kotlin.collections.joinToString

class InternalApiMethodCall<T>(
    private val methodName: String,
    private val parser: ResponseParser<T>,
) : ApiMethodCall<T> {
    private val apiVersion: String = "5.229"
    private val params = HashMap<String, String>()

    override fun getApiVersion(): String = apiVersion
    override fun getMethodName(): String = methodName
    /**
     * Returns the same map instance the put methods write to, so caller edits change the request
     * too.
     */
    override fun getParams(): HashMap<String, String> = params
    override fun getParser(): ResponseParser<T> = parser

    /**
     * A null value is skipped; a value outside min..max throws IllegalArgumentException before
     * params changes, e.g. 5 with max 3.
     */
    fun putUserId(name: String, value: UserId?, min: Long = Long.MIN_VALUE, max: Long = Long.MAX_VALUE) {
        value?.let {
            require(min <= it.value && it.value <= max) { "Param $name not in $min..$max" }
            params[name] = it.value.toString()
        }
    }

    /**
     * Elements are joined with commas via toString, so listOf(1, 2) becomes "1,2"; an empty
     * iterable stores an empty string.
     */
    fun putValues(name: String, values: Iterable<*>) {
        putString(name, values.joinToString(","))
    }

    fun putString(name: String, value: String?, minLength: Int = 0, maxLength: Int = Int.MAX_VALUE) {
        value?.let {
            require(minLength <= it.length && it.length <= maxLength) { "Param $name not in $minLength..$maxLength" }
            params[name] = it
        }
    }

    /**
     * Each id is range-checked while joining, so one bad id throws and nothing is stored.
     */
    fun putUserIds(name: String, values: List<UserId>, min: Long = Long.MIN_VALUE, max: Long = Long.MAX_VALUE) {
        putString(name,
            values.joinToString(",") {
                require(min <= it.value && it.value <= max) { "Param $name not in $min..$max" }
                it.value.toString()
            }
        )
    }

}
