/*
 * Holds a press blur that rises and then recovers. Construction rejects any pair that is not a
 * pure, finite, non-negative blur going from 0dp to a peak and back.
 */
package motion

data class OnClickMotionRecipe(
    val rise: MotionPhaseSpec,
    val recovery: MotionPhaseSpec,
) {
    init {
        // isBlurOnly accepts a null blur, so the null checks below are still needed.
        require(rise.isBlurOnly() && recovery.isBlurOnly()) {
            "OnClickMotionRecipe currently supports blur tracks only"
        }
        val riseBlur = requireNotNull(rise.blur) {
            "OnClickMotionRecipe.rise must define a blur track"
        }
        val recoveryBlur = requireNotNull(recovery.blur) {
            "OnClickMotionRecipe.recovery must define a blur track"
        }

        require(riseBlur.fromDp.isFinite() && riseBlur.toDp.isFinite()) {
            "OnClickMotionRecipe.rise blur values must be finite"
        }
        require(recoveryBlur.fromDp.isFinite() && recoveryBlur.toDp.isFinite()) {
            "OnClickMotionRecipe.recovery blur values must be finite"
        }
        require(riseBlur.fromDp >= 0f && riseBlur.toDp >= 0f && recoveryBlur.fromDp >= 0f && recoveryBlur.toDp >= 0f) {
            "OnClickMotionRecipe blur values must be non-negative"
        }
        require(riseBlur.delayMillis >= 0L && riseBlur.durationMillis >= 0L) {
            "OnClickMotionRecipe.rise timing must be non-negative"
        }
        require(recoveryBlur.delayMillis >= 0L && recoveryBlur.durationMillis >= 0L) {
            "OnClickMotionRecipe.recovery timing must be non-negative"
        }
        // Recovery must mirror rise: a rise from 0 to 8dp needs a recovery from 8 to 0dp.
        require(riseBlur.fromDp == recoveryBlur.toDp && riseBlur.toDp == recoveryBlur.fromDp) {
            "OnClickMotionRecipe blur tracks must form a reversible transition"
        }
        // Together with the mirror rule, this also fixes the recovery's end at 0dp.
        require(riseBlur.fromDp == 0f) {
            "OnClickMotionRecipe blur must start and finish at 0dp"
        }
    }
}
