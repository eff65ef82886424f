package app.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

/**
 * Asks each of the [factories] in turn and falls back to the default instantiation.
 *
 * @param[factories] factories in priority order.
 */

class FragmentFactoryChain(private val factories: List<FragmentFactory>) : FragmentFactory() {

    constructor(vararg factories: FragmentFactory) : this(factories.toList())

    /**
     * Factories are tried in list order, and the first non-null fragment wins.
     */
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        factories.forEach {
            val fragment: Fragment? = try {
                it.instantiate(classLoader, className)
            } catch (ignored: Exception) {
                null
            }
            if (fragment != null) {
                return fragment
            }
        }
        // Reached only when every factory returned null or threw.
        return super.instantiate(classLoader, className)
    }
}
