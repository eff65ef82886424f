/*
 * Holds a parsed vector path together with the viewport size its coordinates use.
 */
package content.shadow

import android.graphics.Path

internal class VectorShape(
    val path: Path,
    val viewportWidth: Float,
    val viewportHeight: Float,
)
