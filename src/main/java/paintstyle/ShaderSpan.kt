/*
 * Applies a shader brush to text only after a size has been stored through currentColor, whose
 * type is Size. derivedStateOf recomputes the shader only when that stored size changes. The
 * shader is null while the size is unspecified or empty. updateDrawState passes the paint and
 * alpha to l_2.a, then sets the shader.
 */
package paintstyle

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush

class ShaderSpan(
    private val shaderBrush: ShaderBrush,
    private val alpha: Float
) : CharacterStyle(), UpdateAppearance {

    private val currentColorState: MutableState<Size> = mutableStateOf(Size.Unspecified)

    /**
     * Setting the same size again does not create a new shader, because derived state caches its
     * last result until currentColorState changes.
     */
    private val shaderState = derivedStateOf {
        if (currentColor == Size.Unspecified || currentColor.isEmpty()) null else {
            shaderBrush.createShader(currentColor)
        }
    }

    var currentColor: Size
        set(value) {
            currentColorState.value = value
        }
        get() = currentColorState.value

    override fun updateDrawState(tp: TextPaint) {
        l_2.a(tp, alpha)
        // A null shader clears any shader on the paint, so text is drawn without the brush until a
        // non-empty size is set.
        tp.shader = shaderState.value
    }
}
