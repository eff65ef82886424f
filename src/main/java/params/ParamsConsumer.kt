/*
 * A single-method callback that receives a string-to-string parameter map.
 */
package params

interface ParamsConsumer {

	fun accept(params: Map<String, String>)
}
