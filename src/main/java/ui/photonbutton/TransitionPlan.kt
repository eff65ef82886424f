/*
 * Carries the timing of one button-group transition: the geometry delay, duration and curve, how
 * long entering content waits, and how sibling blur behaves. equals, hashCode and toString cover
 * all five fields by hand. enterContentDelayMillis is private, so other code cannot read it, yet
 * it still decides equality and appears in toString. PhotonButtonGroupTransitions creates the
 * instances.
 */
package ui.photonbutton

import com.vk.design.motion.api.button.PhotonButtonGroupSiblingBlur
import motion.CubicBezierToken

internal class TransitionPlan(
    val geometryDelayMillis: Long,
    val geometryDurationMillis: Long,
    val geometryCurve: CubicBezierToken,
    private val enterContentDelayMillis: Long,
    val siblingBlur: PhotonButtonGroupSiblingBlur,
) {
    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other is TransitionPlan -> {
                // Two plans that differ only in content delay compare unequal. The curve is
                // compared through the token's equals.
                geometryDelayMillis == other.geometryDelayMillis &&
                    geometryDurationMillis == other.geometryDurationMillis &&
                    geometryCurve == other.geometryCurve &&
                    enterContentDelayMillis == other.enterContentDelayMillis &&
                    siblingBlur == other.siblingBlur
            }
            else -> false
        }

    override fun hashCode(): Int {
        var result = geometryDelayMillis.hashCode()
        result = 31 * result + geometryDurationMillis.hashCode()
        result = 31 * result + geometryCurve.hashCode()
        result = 31 * result + enterContentDelayMillis.hashCode()
        result = 31 * result + siblingBlur.hashCode()
        return result
    }

    /**
     * The label printed here is PhotonButtonGroupTransitionPlan, not the class name.
     */
    override fun toString(): String =
        "PhotonButtonGroupTransitionPlan(" +
            "geometryDelayMillis=$geometryDelayMillis, " +
            "geometryDurationMillis=$geometryDurationMillis, " +
            "geometryCurve=$geometryCurve, " +
            "enterContentDelayMillis=$enterContentDelayMillis, " +
            "siblingBlur=$siblingBlur)"
}
