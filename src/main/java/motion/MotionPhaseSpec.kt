package motion

/**
 * Each track is nullable; null means that property is not animated in this phase.
 * Each null track leaves that property unanimated for the phase and adds nothing to its duration.
 */
data class MotionPhaseSpec(
    val scale: FloatTrack? = null,
    val alpha: FloatTrack? = null,
    val blur: DpTrack? = null,
    val translationX: DpTrack? = null,
    val translationY: DpTrack? = null,
    val photon: PhotonMotionSpec? = null,
)
