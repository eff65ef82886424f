package migration.status.data

import kotlinx.serialization.Serializable

/**
 * Abstract, so it is serialized polymorphically; subclasses need registering in a module.
 */
@Serializable
abstract class JsonReplacement {
    /** The locale whose value this replacement holds. */
    abstract val locale: String
}
