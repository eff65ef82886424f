/*
 * Describes a set of toggle keys. The default members rebuild their results from keys on every
 * call, so an implementer only has to supply keys.
 */
package feature.toggle

import com.vk.toggle.FeatureToggles

interface ToggleSource {

    val keys: List<String>

    val supportedFeatures: List<String>
        get() {
            val list = mutableListOf<String>()
            keys.forEach {
                list += it
            }
            return list
        }

    /**
     * Builds a new HashMap on each call with one Toggle per key; a duplicated key leaves a single
     * entry.
     */
    fun getToggles(): Map<String, FeatureToggles.Toggle> {
        val map = HashMap<String, FeatureToggles.Toggle>()

        keys.forEach {
            map[it] = FeatureToggles.Toggle(it)
        }

        return map
    }

    fun refresh() {}
}
