package app.shimmer

import android.graphics.Matrix
import android.graphics.Shader
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RadialGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.Modifier
import kotlin.math.hypot

class ShimmerNode(
    progress: State<Float>,
    colorFrom: Color,
    colorTo: Color,
) : Modifier.Node(), DrawModifierNode {

    // A new color drops the shader, so the next draw rebuilds the gradient.
    var colorFrom: Color = colorFrom
        set(value) { field = value; shader = null }

    var colorTo: Color = colorTo
        set(value) { field = value; shader = null }

    var progress: State<Float> = progress

    private var shader: Shader? = null
    private var brush: ShaderBrush? = null
    /**
     * Cached size used to rebuild the shader only when the size changes.
     */
    private var lastSize: Size = Size.Unspecified
    /**
     * -1 until the first shader build; draw rebuilds before this value is used.
     */
    private var diagonal = -1f
    private val matrix = Matrix()

    // Radial gradient from the top-left corner; its radius is scaled in draw() by the progress.
    private fun updateShader(size: Size) {
        // Skips building the shader when the size check fails, leaving any earlier shader in
        // place.
        if (size.isEmpty()) return
        // Base radius 10 is scaled by the local matrix in draw instead of rebuilding the shader
        // each frame.
        shader = RadialGradientShader(
            Offset(0f, 0f),
            10f,
            listOf(colorTo, colorFrom),
            listOf(0f, 1f),
            TileMode.Clamp
        )
    .also {
        brush = ShaderBrush(it)
        lastSize = size

        // For example, 300x400 gives a diagonal of 500.
        diagonal = hypot(
            size.width,
            size.height
        )
    }

    }

    override fun ContentDrawScope.draw() {

        // Processing changed values.
        if (size != lastSize || shader == null) {
            updateShader(size)
        }

        // Updating shader local matrix.
        val calculatedWith = diagonal / 10 * progress.value
        matrix.reset()
        matrix.setScale(calculatedWith, calculatedWith)
        // Changing the matrix in place avoids allocating a new shader on every frame.
        shader?.setLocalMatrix(matrix)

        // Drawing.
        brush?.let { drawRect(brush = it) }
    }

    companion object
}
