/*
 * Creates a Photon that survives recomposition: a PhotonShadow is remembered once, and each call
 * writes the current spec into it.
 */
package app.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.compose.defaults.ButtonSpec

sealed class Photon {
    abstract fun Modifier.decorate(): Modifier
    companion object {
        @Composable
        operator fun invoke(spec: ButtonSpec): Photon {
            return remember { PhotonShadow(spec) }.apply { this.spec = spec }
        }
    }
}
