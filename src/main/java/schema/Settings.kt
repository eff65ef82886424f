package schema

/**
 * The root table of a stored remote configuration.
 */
typealias Settings = app.kv.Settings2
