/*
 * Single-method interface that supplies a NetworkToolsFactory, or null when none is configured.
 */
package welritec.config

fun interface FactoryProvider {
    fun provide(): NetworkToolsFactory?
}
