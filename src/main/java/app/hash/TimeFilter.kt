/*
 * A shader filter with a pass-through vertex shader and a caller-supplied fragment shader; it
 * keeps a time value and sends it again to the time uniform on each draw.
 */
package app.hash

import app.gl.ShaderFilter
import app.gl.ShaderUniforms

open class TimeFilter(fragmentSource: String)
    : ShaderFilter("" +
        "attribute highp vec4 aPosition;\n" +
        "attribute highp vec4 aTextureCoord;\n" +
        "varying highp vec2 vTextureCoord;\n" +
        "void main() {\n" +
        "gl_Position = aPosition;\n" +
        "vTextureCoord = aTextureCoord.xy;\n" +
        "}\n", fragmentSource) {

    /**
     * Starts at -10 until setTime is called.
     */
    private var time = -10.0f
    private var timeLocation = -1

    override fun onDraw() {
        super.onDraw()
        if(timeLocation != -1)
            setTime(time)
    }


    override fun onDestroy() {
        // With the handle reset, a call to setTime after destroy only stores the value.
        timeLocation = -1
        super.onDestroy()
    }

    override fun onInit() {
        super.onInit()
        timeLocation = getHandle("time")
    }

    fun setTime(time: Float){
        this.time = time
        if(timeLocation  != -1)
            ShaderUniforms.setFloat(timeLocation, time)
    }
}
