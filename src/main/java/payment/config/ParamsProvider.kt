/*
 * Supplies a parameter map; the map itself and its values may be null.
 */
package payment.config

interface ParamsProvider {

    fun getParams(): Map<String, Any?>?
}
