package com.vk.core.tool.view.vkblur

import kotlin.math.roundToInt

/**
 * AGSL source of the one-axis gradient blur pass: the blur sigma grows along [u_gradientAxis]
 * from the sharp end (ramp 0) to the full [u_sigma] (ramp 1).
 */
internal object BlurShaderSource {

    private const val QUANTIZE_STEPS = 256f

    /** Rounds a ramp value to 1/256, so tiny changes reuse the built effect. */
    fun quantize(value: Float): Float = (value * QUANTIZE_STEPS).roundToInt() / QUANTIZE_STEPS

    /** The source variant for [sharpEdgeFadePx]; the fade uniform is declared only when it is on. */
    fun getShader(sharpEdgeFadePx: Float): String =
        ShaderLoader.sources[sharpEdgeFadePx > 0f] ?: build(sharpEdgeFadePx > 0f)

    fun build(withFade: Boolean): String = """
        uniform shader u_input;
        uniform float2 u_direction;
        uniform float2 u_resolution;
        uniform float2 u_gradientAxis;
        uniform float u_sigma;
        uniform float u_flipGradient;
        uniform float u_rampScale;
        uniform float u_rampOffset;
        ${if (withFade) "uniform float u_sharpEdgeFadePx;" else ""}

        half4 main(float2 coord) {
            float t = dot(coord / u_resolution, u_gradientAxis);
            t = mix(t, 1.0 - t, u_flipGradient);
            float ramp = t * u_rampScale + u_rampOffset;
            float strength = clamp(ramp, 0.0, 1.0);
            ${if (withFade) "strength *= clamp(ramp * dot(u_resolution, u_gradientAxis) / u_sharpEdgeFadePx, 0.0, 1.0);" else ""}
            float sigma = u_sigma * strength;
            if (sigma < 0.5) {
                return u_input.eval(coord);
            }
            half4 sum = half4(0.0);
            float weightSum = 0.0;
            for (int i = -12; i <= 12; i++) {
                float x = float(i) * sigma * 0.25;
                float w = exp(-0.5 * float(i * i) / 16.0);
                sum += u_input.eval(coord + u_direction * x) * half(w);
                weightSum += w;
            }
            return sum / half(weightSum);
        }
    """.trimIndent()
}
