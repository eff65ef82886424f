/*
 * Returns the first non-null of v1, v2, v3 in order, or null if all are null.
 */
package team.vk.cloud.core.remoteconfiguration

internal object CombineThreeProviders : suspend (Any?, Any?, Any?) -> Any? {

    override suspend fun invoke(v1: Any?, v2: Any?, v3: Any?): Any? {
        return v1 ?: v2 ?: v3
    }
}
