/*
 * Pushes the texel width and height, the threshold and the quantization level into shader uniforms
 * with the same names on every draw, taking each value from ShaderEffect getters; the shader must
 * declare those four uniform names.
 */
package app.hash;

import gl.GlUniforms;

public final class QuantizedEdgeEffect extends ShaderEffect {
    @Override
    public void onDraw() {
        GlUniforms.setFloat(getUniformLocation("texelWidth"), getTexelWidth());
        GlUniforms.setFloat(getUniformLocation("texelHeight"), getTexelHeight());
        GlUniforms.setFloat(getUniformLocation("threshold"), getThreshold());
        GlUniforms.setFloat(getUniformLocation("quantizationLevels"), getQuantizationLevels());
    }
}
