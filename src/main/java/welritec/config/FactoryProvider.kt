package welritec.config

/**
 * Returns null when no network tools factory is configured.
 */
internal fun interface FactoryProvider {
    fun provide(): NetworkToolsFactory?
}
