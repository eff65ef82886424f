/*
 * Holds helpers that turn thumbnail load data into analytics labels. They cover size class from
 * the URL, network type, duration bucket and load origin. The URL pattern pulls a size key from
 * thumbnail-host URLs, and classifySize compares that key with the lowercased Size enum names.
 * originFromCode maps integer origin codes to ThumbLoadingListener.Origin.
 */
@file:JvmName("ThumbAnalyticsKt")

package ru.pelraro.cloud.utils.thumbs.adapter.analytics

import java.util.regex.Pattern
import ru.pelraro.cloud.library.extensions.toLowerCaseUs
import ru.pelraro.cloud.service.network.utils.NetworkStateReceiver
import ru.pelraro.cloud.utils.ThumbProcessor
import ru.pelraro.cloud.utils.thumbs.lib.requests.IThumbRequest.Size

internal const val BIG_SIZE = "big"

/**
 * Escapes the dots so the host matches literally in the regex.
 */
private val domainRegex = ThumbProcessor.thumbHost.replace(".", "\\.")
/**
 * The whole URI must match: any prefix, then the host, then "/" and an optional "v", then group 1,
 * then "/". Group 1 is either "m" with an optional letter and one digit, or "xm" with one digit.
 * For example, "<host>/vxm2/a" yields "xm2".
 */
private val URL_PATTERN = Pattern.compile(""".*$domainRegex/v?(m[A-Za-z]?\d|xm\d)/.*""")
/**
 * A size key counts as big only if it equals one of these lowercased Size constant names.
 */
private val BIG_SIZES= Size.values().map {
    it.name.toLowerCaseUs()
}
// Origin codes of images served from memory
private val MEMORY_CODES = listOf(
    4,
    5,
)

/**
 * A URI that does not match the pattern, or a key outside BIG_SIZES, gives "unknown".
 */
internal fun classifySize(uri: String): String {
    val size = extractSizeKey(uri) ?: return "unknown"
    return when (size) {
        in BIG_SIZES -> BIG_SIZE
        else -> "unknown"
    }
}

/**
 * The order matters: no connection gives "offline" even if a transport exists, and Wi-Fi wins when
 * both Wi-Fi and cellular are reported.
 */
internal fun getNetworkType(networkStateReceiver: NetworkStateReceiver): String {
    return when {
        !networkStateReceiver.hasInternetConnection() -> "offline"
        networkStateReceiver.hasWifiTransport() -> "wifi"
        networkStateReceiver.hasCellularTransport() -> "mobile"
        else -> "unknown"
    }
}

internal fun extractSizeKey(uri: String): String? {
    val matcher = URL_PATTERN.matcher(uri)
    if (!matcher.matches()) return null
    return matcher.group(1)
}

/**
 * Each bucket includes its lower bound and excludes its upper bound. For example, end minus start
 * equal to 150 gives "100_200", and 10000 gives ">10SEC". A negative duration falls into "0_10".
 */
internal fun durationBucket(start: Long, end: Long): String {
    val dur = end - start
    return when {
        dur < 10 -> "0_10"
        dur < 20 -> "10_20"
        dur < 30 -> "20_30"
        dur < 50 -> "30_50"
        dur < 100 -> "50_100"
        dur < 200 -> "100_200"
        dur < 500 -> "200_500"
        dur < 1_000 -> "500_1000"
        dur < 2_000 -> "1000_2000"
        dur < 5_000 -> "2000_5000"
        dur < 10_000 -> "5000_10000"
        else -> ">10SEC"
    }
}

/**
 * Code 2 maps to NET, 3 to CACHE, 4 or 5 to MEMORY and 7 to LOCAL; any other code maps to UNKNOWN.
 */
internal fun originFromCode(origin: Int): ThumbLoadingListener.Origin =
    when {
        origin == 2 ->
            ThumbLoadingListener.Origin.NET
        origin == 3 ->
            ThumbLoadingListener.Origin.CACHE
        origin in MEMORY_CODES ->
            ThumbLoadingListener.Origin.MEMORY
        origin == 7 ->
            ThumbLoadingListener.Origin.LOCAL

        else -> ThumbLoadingListener.Origin.UNKNOWN
    }
