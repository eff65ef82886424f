package shader

import app.gl.ShaderFilter

/**
 * A full-frame GL shader program under the setup / setFrameSize / release names its effect programs
 * override; the GL work (compile, draw, uniforms) is ShaderFilter's.
 */
open class ShaderProgram(vertexShader: String, fragmentShader: String) : ShaderFilter(vertexShader, fragmentShader) {

    open fun setup() = init()

    open fun setFrameSize(width: Int, height: Int) = setSize(width, height)

    open fun release() = destroy()
}
