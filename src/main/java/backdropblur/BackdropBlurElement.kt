/*
 * Defines the Compose modifier element that carries every backdrop-blur setting to a
 * ProgressiveBlurNode. create builds the node from these fields, and update hands the whole
 * element to the existing node. Compose compares a new element to the previous one with equals and
 * calls update only when they differ, so each field takes part in equals and hashCode.
 * Function-typed fields compare by the lambda objects' own equality, so passing a fresh lambda on
 * every recomposition makes the elements unequal and causes an update each time.
 */
package backdropblur

import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.unit.Dp

import com.vk.core.tool.view.vkblur.GradientDirection

/**
 * Modifier.Node element for backdrop blur.
 */
internal class BackdropBlurElement(
    val state: GraphicsLayerBlurSource,
    val radius: Dp,
    val enabled: Boolean,
    val gradientDirection: GradientDirection?,
    val overlays: BackdropBlurOverlays,
    val blurBottomExtension: Dp,
    val overlayBottomExtension: Dp,
    val outputBlurRadiusDp: (() -> Float)?,
    val outputBlurShape: Shape?,
    val progressiveBlurForDrawing: ((Float) -> BackdropProgressiveBlur?)?,
) : ModifierNodeElement<ProgressiveBlurNode>() {

    override fun create(): ProgressiveBlurNode =
        ProgressiveBlurNode(
            state = state,
            radius = radius,
            enabled = enabled,
            gradientDirection = gradientDirection,
            overlays = overlays,
            blurBottomExtension = blurBottomExtension,
            overlayBottomExtension = overlayBottomExtension,
            outputBlurRadiusDp = outputBlurRadiusDp,
            outputBlurShape = outputBlurShape,
            progressiveBlurForDrawing = progressiveBlurForDrawing,
        )

    override fun update(node: ProgressiveBlurNode) {
        // The node copies what it needs from this element; the element itself stays immutable.
        node.update(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BackdropBlurElement) return false
        // The checks cover every constructor field, so a change to any of them, including the
        // overlays or a lambda, counts as a different element.
        return state == other.state &&
            radius == other.radius &&
            enabled == other.enabled &&
            gradientDirection == other.gradientDirection &&
            overlays == other.overlays &&
            blurBottomExtension == other.blurBottomExtension &&
            overlayBottomExtension == other.overlayBottomExtension &&
            outputBlurRadiusDp == other.outputBlurRadiusDp &&
            outputBlurShape == other.outputBlurShape &&
            progressiveBlurForDrawing == other.progressiveBlurForDrawing
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier fold over the same fields that equals checks, so equal
        // elements hash alike.
        var result = state.hashCode()
        result = 31 * result + radius.hashCode()
        result = 31 * result + enabled.hashCode()
        // Null optional fields add 0, which matches equals treating two nulls as equal.
        result = 31 * result + (gradientDirection?.hashCode() ?: 0)
        result = 31 * result + overlays.hashCode()
        result = 31 * result + blurBottomExtension.hashCode()
        result = 31 * result + overlayBottomExtension.hashCode()
        result = 31 * result + (outputBlurRadiusDp?.hashCode() ?: 0)
        result = 31 * result + (outputBlurShape?.hashCode() ?: 0)
        result = 31 * result + (progressiveBlurForDrawing?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "BackdropBlurElement(state=$state, radius=$radius, enabled=$enabled" +
            ", gradientDirection=$gradientDirection, overlays=$overlays, blurBottomExtension=$blurBottomExtension" +
            ", overlayBottomExtension=$overlayBottomExtension, outputBlurRadiusDp=$outputBlurRadiusDp" +
            ", outputBlurShape=$outputBlurShape, progressiveBlurForDrawing=$progressiveBlurForDrawing)"
}
