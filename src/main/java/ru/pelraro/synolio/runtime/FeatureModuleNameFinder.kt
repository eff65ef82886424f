package ru.pelraro.synolio.runtime

/**
 * Finds the feature module that a session runs; Synolio sets the lookup once it is built, errors
 * raised before that find nothing.
 */
public class FeatureModuleNameFinder {
    @Volatile
    private var bySessionId: ((String) -> String?)? = null

    public fun setBySessionIdFinder(finder: (sessionId: String) -> String?) {
        bySessionId = finder
    }

    public fun findBySessionId(sessionId: String?): String? =
        sessionId?.let { id -> bySessionId?.invoke(id) }
}
