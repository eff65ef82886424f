package motion

/**
 * Each track is nullable; null means that property is not animated in this phase.
 */
internal data class MotionPhaseSpec(
    val scale: FloatTrack?,
    val alpha: FloatTrack?,
    val blur: DpTrack?,
    val translationX: DpTrack?,
    val translationY: DpTrack?,
    val photon: PhotonMotionSpec?,
)
