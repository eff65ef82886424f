package com.vk.core.tool.view.vkblur

import android.graphics.RenderEffect
import android.graphics.RuntimeShader

/**
 * Gradient blur effect implementation using AGSL.
 *
 * Chains two directional shader passes whose blur strength follows a linear gradient.
 *
 * @param sharpEdgeFadePx Edge fade distance in pixels passed to the shader. Set to 0 to
 *        disable (default).
 */
public class GradientBlurEffect(sharpEdgeFadePx: Float = 0f) {

    private companion object

    /**
     * All cached values start at NaN or false with [dirty] false, so the first update pushes every
     * uniform.
     */
    private var horizontalGradient: Boolean = false
    private var sigma: Float = Float.NaN
    private var resolutionWidth: Float = Float.NaN
    private var resolutionHeight: Float = Float.NaN

    /**
     * Both passes compile the same shader source and differ only in the direction uniform (x then
     * y).
     */
    private val forwardShader = createShader(
        directionX = 1f,
        directionY = 0f,
        sharpEdgeFadePx = sharpEdgeFadePx,
    )
    private val reverseShader = createShader(
        directionX = 0f,
        directionY = 1f,
        sharpEdgeFadePx = sharpEdgeFadePx,
    )

    private var effect: RenderEffect? = null
    private var dirty: Boolean = false
    private var flipGradient: Boolean = false
    private var rampScale: Float = Float.NaN
    private var rampOffset: Float = Float.NaN

    private fun buildEffect(): RenderEffect {
        // The pass order swaps with the axis, so the pass along the gradient axis is always the
        // inner, first-applied one.
        val chain = if (!horizontalGradient) {
            RenderEffect.createChainEffect(
                /* outer= */ RenderEffect.createRuntimeShaderEffect(forwardShader, "u_input"),
                /* inner= */ RenderEffect.createRuntimeShaderEffect(reverseShader, "u_input"),
            )
        } else {
            RenderEffect.createChainEffect(
                /* outer= */ RenderEffect.createRuntimeShaderEffect(reverseShader, "u_input"),
                /* inner= */ RenderEffect.createRuntimeShaderEffect(forwardShader, "u_input"),
            )
        }
        return chain
    }

    private fun createShader(
        directionX: Float,
        directionY: Float,
        sharpEdgeFadePx: Float,
    ): RuntimeShader {
        // Loading is done before the source is read, once per shader created.
        ShaderLoader.load()
        val shaderSource = BlurShaderSource.getShader(sharpEdgeFadePx)
        val sharpShader = RuntimeShader(shaderSource)
        sharpShader.setFloatUniform("u_direction", directionX, directionY)
        // The fade uniform is set only when enabled, since the 0 variant of the source may not
        // declare it.
        if (sharpEdgeFadePx > 0f) {
            sharpShader.setFloatUniform("u_sharpEdgeFadePx", sharpEdgeFadePx)
        }
        return sharpShader
    }

    /**
     * Sets the gradient flipping flag (1.0 = flipped order, 0.0 = normal order).
     * 
     * @return true if the flag has changed.
     */
    private fun setFlipGradient(flipGradient: Boolean): Boolean {
        // Before the first update [dirty] is false, so the value is written even if it equals the
        // default.
        if (dirty && this.flipGradient == flipGradient) return false

        val value = if (flipGradient) 1f else 0f
        forwardShader.setFloatUniform("u_flipGradient", value)
        reverseShader.setFloatUniform("u_flipGradient", value)
        this.flipGradient = flipGradient
        return true
    }

    /**
     * Sets the gradient axis (true = horizontal, false = vertical).
     * 
     * @return true if the axis has changed.
     */
    private fun setHorizontalGradient(horizontalGradient: Boolean): Boolean {
        if (dirty && this.horizontalGradient == horizontalGradient) return false

        val axisH = if (horizontalGradient) 1f else 0f
        val axisV = if (horizontalGradient) 0f else 1f
        forwardShader.setFloatUniform("u_gradientAxis", axisH, axisV)
        reverseShader.setFloatUniform("u_gradientAxis", axisH, axisV)
        this.horizontalGradient = horizontalGradient
        return true
    }

    /**
     * Sets the ramp offset uniform.
     *
     * @return true if the value has changed.
     */
    private fun setRampOffset(rampOffset: Float): Boolean {
        if (dirty && this.rampOffset == rampOffset) return false

        forwardShader.setFloatUniform("u_rampOffset", rampOffset)
        reverseShader.setFloatUniform("u_rampOffset", rampOffset)
        this.rampOffset = rampOffset
        return true
    }

    /**
     * Sets the ramp scale uniform.
     *
     * @return true if the value has changed.
     */
    private fun setRampScale(rampScale: Float): Boolean {
        if (dirty && this.rampScale == rampScale) return false

        forwardShader.setFloatUniform("u_rampScale", rampScale)
        reverseShader.setFloatUniform("u_rampScale", rampScale)
        this.rampScale = rampScale
        return true
    }

    /**
     * Sets the resolution dimensions for gradient calculations.
     * 
     * @return true if resolution has changed.
     */
    private fun setResolution(width: Float, height: Float): Boolean {
        // NaN never equals itself, so an unset resolution always counts as changed.
        if (dirty && resolutionWidth == width && resolutionHeight == height) return false

        forwardShader.setFloatUniform("u_resolution", width, height)
        reverseShader.setFloatUniform("u_resolution", width, height)
        resolutionWidth = width
        resolutionHeight = height
        return true
    }

    /**
     * Sets the per-pass blur sigma.
     * 
     * @return true if the sigma has changed.
     */
    private fun setSigma(sigmaPx: Float): Boolean {
        if (dirty && sigma == sigmaPx) return false

        forwardShader.setFloatUniform("u_sigma", sigmaPx)
        reverseShader.setFloatUniform("u_sigma", sigmaPx)
        sigma = sigmaPx
        return true
    }

    /**
     * Updates all uniforms that influence the gradient effect.
     * 
     * @return true if any uniform changed and a new effect should be built.
     */
    private fun updateUniforms(
        sigmaPx: Float,
        width: Float,
        height: Float,
        flipGradient: Boolean,
        horizontalGradient: Boolean,
        rampScale: Float,
        rampOffset: Float,
    ): Boolean {
        // Every setter runs so that each uniform is written; combining with || would skip the rest
        // after the first change.
        val isSizeChanged = setResolution(width, height)
        val isAxisChanged = setHorizontalGradient(horizontalGradient)
        val isSigmaChanged = setSigma(sigmaPx)
        val isOrderChanged = setFlipGradient(flipGradient)
        val isRampScaleChanged = setRampScale(rampScale)
        val isRampOffsetChanged = setRampOffset(rampOffset)
        // From here on, setters skip writes for unchanged values.
        dirty = true
        return isSigmaChanged || 
            isSizeChanged || isAxisChanged ||
            isOrderChanged ||
            isRampScaleChanged ||
            isRampOffsetChanged
    }
    
    /**
     * Builds or reuses a gradient blur [RenderEffect] with the given parameters.
     * 
     * Uses a vertical gradient by default.
     * Set [horizontalGradient] to true for a horizontal gradient.
     * 
     * @param sigmaPx Per-pass blur radius in pixels (Gaussian sigma).
     * @param width Width of the canvas in pixels for gradient calculation.
     * @param height Height of the canvas in pixels for gradient calculation.
     * @param flipGradient Whether to reverse the gradient direction.
     * @param horizontalGradient Whether to use horizontal (true) or vertical (false) gradient.
     * @param rampScale Shader ramp scale.
     * @param rampOffset Shader ramp offset.
     * @return A [RenderEffect] suitable for use with [RenderNode.setRenderEffect].
     */
    fun buildRenderEffect(
        sigmaPx: Float,
        width: Float,
        height: Float,
        flipGradient: Boolean,
        horizontalGradient: Boolean = false,
        rampScale: Float = 1f,
        rampOffset: Float = 0f,
    ): RenderEffect {
        // Ramp values are quantized before comparison, so tiny float changes do not rebuild the
        // effect each frame.
        val blurSource = BlurShaderSource
        val isChanged = updateUniforms(
            sigmaPx = sigmaPx,
            width = width,
            height = height,
            flipGradient = flipGradient,
            horizontalGradient = horizontalGradient,
            rampScale = blurSource.quantize(rampScale),
            rampOffset = blurSource.quantize(rampOffset),
        )
        // A new effect is needed because a RenderEffect captures uniform values when it is built.
        if (isChanged) {
            effect = buildEffect()
        }
        // Never null here: the first call always reports a change and builds an effect.
        return requireNotNull(effect)
    }
}
