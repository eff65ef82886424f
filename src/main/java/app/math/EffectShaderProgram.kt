/*
 * Pairs a fixed pass-through vertex shader with a given fragment shader and feeds it optional
 * time, resolution and paramIntensity uniforms. setup looks up their handles after the base setup,
 * and setFrameSize stores the frame size as floats. onDraw uploads only the uniforms whose handle
 * is not -1, and release resets the handles so later draws skip them.
 */
package app.math

import android.content.Context
import android.opengl.GLES20
import shader.ShaderProgram

// Pass-through vertex shader paired with the given fragment shader.
open class EffectShaderProgram(fragmentShader: String) : ShaderProgram(
    "attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n",
    fragmentShader
) {

    private var timeHandle = -1
    private var resolutionHandle = -1
    private var intensityHandle = -1

    private val resolution = FloatArray(2)

    /**
     * Value sent to the time uniform; it starts at -10.
     */
    private var time = -10f

    private var intensity = 1f

    /**
     * Reads the whole raw resource as the fragment shader source, and use closes the reader
     * afterwards.
     */
    constructor(context: Context, resFragmentShader: Int) : this(
        context.resources.openRawResource(resFragmentShader).bufferedReader().use { it.readText() }
    )

    override fun onDraw() {
        super.onDraw()
        timeHandle.takeIf { it != -1 }?.run { GLES20.glUniform1f(this, time) }
        intensityHandle.takeIf { it != -1 }?.run { GLES20.glUniform1f(this, intensity) }
        resolutionHandle.takeIf { it != -1 }?.run {
            GLES20.glUniform2f(this, resolution[0], resolution[1])
        }
    }

    override fun release() {
        timeHandle = -1
        resolutionHandle = -1
        intensityHandle = -1
        super.release()
    }

    override fun setFrameSize(width: Int, height: Int) {
        super.setFrameSize(width, height)
        resolution[0] = width.toFloat()
        resolution[1] = height.toFloat()
    }

    override fun setup() {
        super.setup()
        timeHandle = getHandle("time")
        resolutionHandle = getHandle("resolution")
        intensityHandle = getHandle("paramIntensity")
    }
}
