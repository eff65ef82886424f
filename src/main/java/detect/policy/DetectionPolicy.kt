package detect.policy

/**
 * Each subclass overrides all three base properties and passes the same values up to the
 * constructor.
 */
sealed class DetectionPolicy(
    /**
     * Probability of enabling detection.
     */
    open val probability: Float,

    /**
     * Whether local detection is allowed.
     */
    open val isLocalDetect: Boolean,

    /**
     * Whether GeoIP-based region logic should be applied.
     */
    open val isGeoIp: Boolean,
) {

    /**
     * Detection is enabled with specific runtime parameters.
     *
     * @param probability probability of applying detection
     * @param isGeoIp whether GeoIP checks are enabled
     * @param isLocalDetect whether to allow local detection
     * @param delayMs delay in milliseconds
     * @param isWifiOnly restricts detection to Wi-Fi only
     */
    data class Enabled(
        override val probability: Float,
        override val isGeoIp: Boolean = false,
        override val isLocalDetect: Boolean = false,
        val delayMs: Int,
        val isWifiOnly: Boolean = false,
    ) : DetectionPolicy(probability, isLocalDetect, isGeoIp)

    /**
     * Detection is disabled with optional flags.
     *
     * @param isLocalDetect whether local detection is still allowed
     * @param isGeoIp whether GeoIP logic should still apply
     */
    data class Disabled(
        override val isLocalDetect: Boolean = false,
        override val isGeoIp: Boolean = false,
        override val probability: Float = 0.0f,
    ) : DetectionPolicy(probability, isLocalDetect, isGeoIp)
}
