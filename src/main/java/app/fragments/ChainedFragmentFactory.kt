package app.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

/**
 * Asks each wrapped factory in list order and returns the first fragment created; if every factory
 * throws, the default FragmentFactory makes the fragment reflectively.
 */
class ChainedFragmentFactory(private val factories: List<FragmentFactory>) : FragmentFactory() {
    constructor(vararg factories: FragmentFactory) : this(factories.toList())

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // Пытаемся создать фрагмент по пути, указанному в className
        // Делаем это по всем предоставленным фабрикам.
        // Первая, которая вернёт фрагмент без исключения - наша
        factories.forEach { f ->
            var fragment: Fragment? = null
            try {
                // Any Exception from one factory is swallowed so the next factory still gets a
                // chance.
                fragment = f.instantiate(classLoader, className)
            } catch (ignore: Exception) {
            }

            if (fragment != null) {
                return fragment
            }
        }

        // Reached only when no factory produced a fragment; errors from this call are not caught.
        return super.instantiate(classLoader, className)
    }
}
