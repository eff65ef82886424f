package app.shimmer

import R.g_2
import android.graphics.Matrix
import android.graphics.Shader
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.A1_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.I1_2
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.t0_2
import androidx.compose.ui.graphics.z1_2
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.Modifier
import kotlin.math.hypot

class ShimmerNode(
    progress: State<Float>,
    colorFrom: Color,
    colorTo: Color,
) : Modifier.Node(), DrawModifierNode {

    var colorFrom: Color = colorFrom

    var colorTo: Color = colorTo

    var progress: State<Float> = progress

    private var shader: Shader? = null
    private var brush: z1_2? = null
    /**
     * Cached size used to rebuild the shader only when the size changes.
     */
    private var lastSize: Long = g_2.b.a()
    /**
     * -1 until the first shader build; draw rebuilds before this value is used.
     */
    private var diagonal = -1f
    private val matrix = Matrix()

    // Radial gradient from the top-left corner; its radius is scaled in draw() by the progress.
    private fun updateShader(size: Long) {
        // Skips building the shader when the size check fails, leaving any earlier shader in
        // place.
        if (g_2.n(size)) return
        // Base radius 10 is scaled by the local matrix in draw instead of rebuilding the shader
        // each frame.
        shader = A1_2.f(
            Offset(0f, 0f),
            10f,
            listOf(colorTo, colorFrom),
            listOf(0f, 1f),
            I1_2.b.a()
        )
    .also {
        brush = t0_2.a(it)
        lastSize = size

        // Size packs width in the high 32 bits and height in the low 32 bits as float bits; for
        // example, 300x400 gives a diagonal of 500.
        diagonal = hypot(
            Float.fromBits((size shr 32).toInt()),
            Float.fromBits((size and 4294967295L).toInt())
        )
    }

    }

    override fun ContentDrawScope.draw() {

        // Processing changed values.
        if (!g_2.h(c(), lastSize) || shader == null) {
            updateShader(c())
        }

        // Updating shader local matrix.
        val calculatedWith = diagonal / 10 * progress.value
        matrix.reset()
        matrix.setScale(calculatedWith, calculatedWith)
        // Changing the matrix in place avoids allocating a new shader on every frame.
        shader?.setLocalMatrix(matrix)

        // Drawing.
        brush?.let { F0(it) }
    }

    companion object
}
