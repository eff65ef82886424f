/*
 * Wrappers that set uniforms of the GL program currently in use, so each call must run on the
 * thread holding the GL context.
 */
package app.opengl

import android.opengl.GLES20
import java.nio.FloatBuffer

fun setUniform1f(location: Int, value: Float) {
    GLES20.glUniform1f(location, value)
}

fun setUniform2fv(location: Int, arrayValue: FloatArray) {
    // A count of 1 means a single vec2 is read from the wrapped array.
    GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(arrayValue))
}

fun setUniform3fv(location: Int, arrayValue: FloatArray) {
    GLES20.glUniform3fv(location, 1, FloatBuffer.wrap(arrayValue))
}

fun setUniform1i(location: Int, value: Int) {
    GLES20.glUniform1i(location, value)
}
