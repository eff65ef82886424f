/*
 * Holds a button's visibility and loading flags; hidden() gives neither visible nor loading.
 */
package ai.photo.improving

data class ButtonState(
    val isVisible: Boolean,
    val loading: Boolean
) {

    companion object {
        fun hidden() = ButtonState(
            isVisible = false,
            loading = false
        )
    }
}
