/*
 * Pairs a start delay and a duration in milliseconds with an easing curve. Two tracks are equal
 * when both numbers match and the curves compare equal.
 */
package ui.photonbutton

import motion.CubicBezierToken

internal class PhotonButtonTrack(
    val delayMillis: Long,
    val durationMillis: Long,
    val curve: CubicBezierToken,
) {
    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other is PhotonButtonTrack -> {
                // The curve comparison uses CubicBezierToken's own equals. Tracks sharing one
                // token object, such as primaryTrack and growTrack, always match on it.
                delayMillis == other.delayMillis &&
                    durationMillis == other.durationMillis &&
                    curve == other.curve
            }
            else -> false
        }

    override fun hashCode(): Int {
        var result = delayMillis.hashCode()
        result = 31 * result + durationMillis.hashCode()
        result = 31 * result + curve.hashCode()
        return result
    }

    override fun toString(): String =
        "PhotonButtonTrack(" +
            "delayMillis=$delayMillis, " +
            "durationMillis=$durationMillis, " +
            "curve=$curve)"
}
