package app.gl

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * A GL program built from a vertex and a fragment shader that draws a texture over the full
 * frame. The vertex shader reads aPosition and aTextureCoord, the fragment shader sTexture.
 * Subclasses set their uniforms in onDraw after the base has bound the program.
 */
open class ShaderFilter(
    private val vertexShader: String,
    private val fragmentShader: String,
) {
    protected var program = 0
        private set

    fun init() {
        program = GLES20.glCreateProgram().also { p ->
            val vs = compile(GLES20.GL_VERTEX_SHADER, vertexShader)
            val fs = compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader)
            GLES20.glAttachShader(p, vs)
            GLES20.glAttachShader(p, fs)
            GLES20.glLinkProgram(p)
            GLES20.glDeleteShader(vs)
            GLES20.glDeleteShader(fs)
        }
        onInit()
    }

    open fun onInit() {}

    fun setSize(width: Int, height: Int) = onSizeChanged(width, height)

    open fun onSizeChanged(width: Int, height: Int) {}

    /** Draws textureId through the program as a full-frame quad. */
    fun draw(textureId: Int) = draw(textureId, QUAD, TEXTURE)

    /** Draws textureId through the program over the given vertex and texture coordinates (2 floats each). */
    fun draw(textureId: Int, positions: FloatBuffer, textureCoords: FloatBuffer) {
        onDraw()
        val position = GLES20.glGetAttribLocation(program, "aPosition")
        val coord = GLES20.glGetAttribLocation(program, "aTextureCoord")
        positions.position(0)
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, positions)
        GLES20.glEnableVertexAttribArray(position)
        textureCoords.position(0)
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 0, textureCoords)
        GLES20.glEnableVertexAttribArray(coord)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glUniform1i(getHandle("sTexture"), 0)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(position)
        GLES20.glDisableVertexAttribArray(coord)
    }

    /** Binds the program; subclasses upload their uniforms after calling it. */
    open fun onDraw() {
        GLES20.glUseProgram(program)
    }

    fun destroy() {
        onDestroy()
    }

    open fun onDestroy() {
        GLES20.glDeleteProgram(program)
        program = 0
    }

    protected fun getHandle(name: String): Int = GLES20.glGetUniformLocation(program, name)

    private fun compile(type: Int, source: String): Int = GLES20.glCreateShader(type).also {
        GLES20.glShaderSource(it, source)
        GLES20.glCompileShader(it)
    }

    private companion object {
        val QUAD: FloatBuffer = buffer(floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f))
        val TEXTURE: FloatBuffer = buffer(floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f))

        fun buffer(values: FloatArray): FloatBuffer = ByteBuffer.allocateDirect(values.size * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer().put(values).apply { position(0) }
    }
}
