package migration.status.data

import kotlinx.serialization.Serializable

/**
 * Abstract, so it is serialized polymorphically; subclasses need registering in a module.
 */
@Serializable
abstract class JsonReplacement
