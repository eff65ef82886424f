/*
 * Callback that receives a map of string parameters.
 */
package app.callbacks2

interface ParamsCallback {
    fun onParams(params: Map<String, String>)
}
