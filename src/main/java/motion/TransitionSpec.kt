/*
 * Chooses a transition: none, a preset exit spec with an optional photon, or a full custom recipe.
 */
package motion

sealed interface TransitionSpec {
    data object NoTransition : TransitionSpec {
        override fun toString(): String = "None"
    }

    data class Preset(
        val preset: ExitMotionSpec,
        val photon: PhotonMotionSpec? = null,
    ) : TransitionSpec

    data class Custom(
        val recipe: MotionRecipe,
    ) : TransitionSpec
}
