/*
 * Returns v1 unless it is null, otherwise v2; a false or 0 in v1 still wins.
 */
package team.vk.cloud.core.remoteconfiguration

internal object CombineTwoProviders : suspend (Any?, Any?) -> Any? {

    override suspend fun invoke(v1: Any?, v2: Any?): Any? {
        return v1 ?: v2
    }
}
