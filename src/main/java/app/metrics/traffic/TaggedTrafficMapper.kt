/*
 * Flattens one tagged traffic metric into an ordered map of string parameters for reporting. The
 * tag, a normalized path and the HTTP code are added first. Next comes either the error details
 * or, when there is no error, duration and size figures. Extras are appended last and only fill
 * keys that are still free.
 */
package app.metrics.traffic

import java.util.Locale
import java.util.concurrent.TimeUnit
import metrics2.ParamsMapper
import ru.pelraro.appmetricstracker.internal.sender.bucketizers.DurationSecondsBucketizer
import ru.pelraro.appmetricstracker.internal.sender.bucketizers.SizeSuffixBucketizer
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.RequestError
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTrafficMetric

internal object TaggedTrafficMapper : ParamsMapper<TaggedTrafficMetric> {

    /**
     * Each of these characters, including the space, becomes an underscore inside a path segment.
     */
    private val SPECIAL_CHARS_REGEX = Regex(
        """[-_.!~*'() ]"""
    )

    override fun toParams(value: TaggedTrafficMetric): Map<String, String> = LinkedHashMap<String, String>().apply {
        put("tag", value.tag)
        put("path", normalizePath(value.path))
        // A response code of -1 is reported as "not_received".
        put(
            "http_code",
            if (value.responseCode != -1) value.responseCode.toString()
            else "not_received"
        )
        // Only one branch runs, so a failed request carries error keys but no duration or size
        // keys.
        when (val error = value.error) {
            is RequestError.Timeout -> put("error_type", "timeout")
            is RequestError.Network -> put("error_type", "network")
            is RequestError.Parse -> {
                put("error_type", "parse")
                put("reason", error.reason.code)
            }

            is RequestError.App -> {
                put("error_type", "app")
                put("error", error.reason)
            }

            null -> {
                // This counts whole seconds, truncated, so 1999 ms gives "1".
                put("duration_sec", TimeUnit.MILLISECONDS.toSeconds(value.durationMs).toString())
                put("duration_category", DurationSecondsBucketizer.toKey(value.durationMs))

                val responseSize = value.responseSize
                val requestSize = value.requestSize
                // The total adds request and response sizes before dividing by 1024, so it can
                // differ from the sum of the two divided fields.
                val summarySize = requestSize + responseSize

                put("size_rx_kb", (responseSize / 1024).toString())
                put("size_rx_category", SizeSuffixBucketizer.toKey(responseSize))

                put("size_tx_kb", (requestSize / 1024).toString())
                put("size_tx_category", SizeSuffixBucketizer.toKey(requestSize))

                put("size_total_kb", (summarySize / 1024).toString())
                put("size_total_category", SizeSuffixBucketizer.toKey(summarySize))
            }
        }

        // Extras never override the keys filled in above; blank keys and values are skipped
        value.extras
            .filterKeys { it.isNotBlank() && !containsKey(it) }
            .filterValues { it.isNotBlank() }
            .forEach { (key, value) ->
                put(key, value)
            }
    }

    // Drops empty segments, normalizes the rest and joins them with "__"
    private fun normalizePath(path: String): String {
        // For example, "/Api/v1//Files.List/" splits into segments, drops the empty ones, and
        // yields "api__v1__files_list".
        return path.split("/")
            .filter(String::isNotBlank)
            .lowercaseSegments()
            .joinToString("__")
    }

    /**
     * The root locale keeps lowercasing the same whatever the device language is.
     */
    private fun List<String>.lowercaseSegments(): List<String> = map {
        it.lowercase(Locale.ROOT)
            .replace(SPECIAL_CHARS_REGEX, "_")
    }
}
