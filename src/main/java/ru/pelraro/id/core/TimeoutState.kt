/*
 * Holds a timeout length and its start time in milliseconds, converts them to and from JSON, and
 * computes how much of the timeout is left.
 */
package ru.pelraro.id.core

import org.json.JSONObject

internal class TimeoutState {
    private var timeout = 0L
    private var timeoutStart = 0L

    constructor(timeout: Long, timeoutStart: Long) {
        this.timeout = timeout
        this.timeoutStart = timeoutStart
    }

    /**
     * Null, empty or malformed JSON, and missing keys, all leave both fields at zero.
     */
    constructor(json: String?) {
        if (json.isNullOrEmpty()) {
            timeout = 0L
            timeoutStart = 0L
        } else {
            try {
                val jsonObject = JSONObject(json)
                timeout = jsonObject.optLong("timeout", 0L)
                timeoutStart = jsonObject.optLong("timeoutStart", 0L)
            } catch (e: Exception) {
                timeout = 0L
                timeoutStart = 0L
            }
        }
    }

    fun getRemainingMillis(): Long {
        val passed = System.currentTimeMillis() - timeoutStart
        // A start time later than now, as after the clock moves back, counts as nothing remaining.
        if (passed < 0) return 0L

        // Example: a timeout of 60000 that started 15000 ms ago gives 45000; after 70000 ms the
        // result is clamped to 0.
        val res = timeout - passed
        return if (res > 0) {
            res
        } else {
            0L
        }
    }

    fun toJson(): String {
        val obj = JSONObject()
        obj.put("timeout", timeout)
        obj.put("timeoutStart", timeoutStart)
        return obj.toString()
    }
}
