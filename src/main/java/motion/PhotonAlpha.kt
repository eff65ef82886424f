/*
 * Alpha forms a triangle over time, rising linearly to the peak and then falling back to 0.
 */
package motion

fun alphaAt(
    spec: PhotonMotionSpec,
    elapsedMillis: Long,
): Float =
    when {
        elapsedMillis <= 0L -> 0f
        elapsedMillis < spec.alphaRiseDurationMillis -> {
            spec.peakAlpha * elapsedMillis.toFloat() / spec.alphaRiseDurationMillis.toFloat()
        }
        elapsedMillis < spec.alphaRiseDurationMillis + spec.alphaFallDurationMillis -> {
            // With the defaults and a peak of 1, 325ms is 125ms into the 250ms fall, which gives
            // 0.5.
            val fallProgress = (elapsedMillis - spec.alphaRiseDurationMillis)
                .toFloat() / spec.alphaFallDurationMillis.toFloat()
            spec.peakAlpha * (1f - fallProgress)
        }
        else -> 0f
    }
