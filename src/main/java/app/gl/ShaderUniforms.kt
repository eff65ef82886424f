package app.gl

import android.opengl.GLES20

/** Uploads of uniform values to the program in use; a handle of -1 is skipped. */
object ShaderUniforms {
    fun setFloat(handle: Int, value: Float) {
        if (handle != -1) GLES20.glUniform1f(handle, value)
    }
}
