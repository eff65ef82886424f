/*
 * Turns the image into a gray halftone. The fragment shader builds a dot pattern from two crossed
 * cosine waves rotated about the centre. It adds that pattern to each pixel's weighted luminance
 * and stretches the result around a threshold of 0.8. The Kotlin side pushes texelWidth,
 * paramIntensity and paramAngle to the shader on every draw.
 */
package app.hash

import app.gl.ShaderFilter
import app.gl.ShaderUniforms

class HalftoneFilter : ShaderFilter(
        "" +
                "attribute highp vec4 aPosition;\n" +
                "attribute highp vec4 aTextureCoord;\n" +
                "varying highp vec2 vTextureCoord;\n" +
                "void main() {\n" +
                "gl_Position = aPosition;\n" +
                "vTextureCoord = aTextureCoord.xy;\n" +
                "}\n", "" +
                "\nprecision highp float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D sTexture;\n" +
                "uniform float texelWidth;\n" +
                "uniform int orientation;\n" +
                "const float PI = 3.14159265;\n" +
                "const float PI180 = float(PI / 180.0);\n" +
                "const float threshold = 0.8;\n" +
                "uniform float paramIntensity;\n" +
                "uniform float paramAngle;\n" +
                "float sind(float a) {" +
                " return sin(a * PI180); }\n" +
                "float cosd(float a) { return cos(a * PI180); }\n" +
                "float added(vec2 sh, float sa, float ca, vec2 c, float d) {\n" +
                "\treturn 0.5 + 0.25 * cos((sh.x * sa + sh.y * ca + c.x) * d) + 0.25 * cos((sh.x * ca - sh.y * sa + c.y) * d);\n" +
                "}\n" +
                "void main() {\n" +
                "\tfloat dotSize = 2.0 + paramIntensity * texelWidth * 36.0;\n" +
                "\tfloat angle = (paramAngle / 100.0)*90.0;\n" +
                "\tvec2 rotationCenter = vec2(0.5, 0.5);\n" +
                "\tvec2 shift = vTextureCoord - rotationCenter;\n" +
                "\tfloat rasterPattern = added(shift, sind(angle), cosd(angle), rotationCenter, PI / dotSize * 680.0);\n" +
                "\tvec4 srcPixel = texture2D(sTexture, vTextureCoord);\n" +
                "\tfloat avg = 0.2125 * srcPixel.r + 0.7154 * srcPixel.g + 0.0721 * srcPixel.b;\n" +
                "    float gray = (rasterPattern * threshold + avg - threshold) / (1.0 - threshold);\n" +
                "    gl_FragColor = vec4(gray, gray, gray, 1.0);\n" +
                "}\n") {

    private var texelWidth: Float = 0.toFloat()

    // With these defaults the shader angle is 50 / 100 * 90 = 45 degrees. On a 1080-wide surface,
    // dotSize is 2 + 25 * (1/1080) * 36, about 2.83.
    private var paramIntensity = 25f
    private var paramAngle = 50f

    // Handles are looked up by name on each draw. The gray output is (pattern * 0.8 + luminance -
    // 0.8) / 0.2. Pattern 1 with luminance 0.5 gives 2.5, and pattern 0.5 with luminance 0.3 gives
    // -0.5; a normalized color buffer clamps these to white and black.
    override fun onDraw() {
        super.onDraw()

        ShaderUniforms.setFloat(getHandle("texelWidth"), texelWidth)
        ShaderUniforms.setFloat(getHandle("paramIntensity"), paramIntensity)
        ShaderUniforms.setFloat(getHandle("paramAngle"), paramAngle)
    }

    // Only the width is kept: width 720 gives a texelWidth of about 0.00139.
    override fun onSizeChanged(width: Int, height: Int) {
        texelWidth = 1.0f / width
    }

    companion object {

    }
}
