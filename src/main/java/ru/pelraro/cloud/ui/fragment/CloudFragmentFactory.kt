/*
 * Builds fragments with the default reflective factory, then initializes maps before returning any
 * fragment that implements ScreenAware.
 */
package ru.pelraro.cloud.ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import ru.pelraro.cloud.initializer.ui.MapsUiInitializer
import screen.ScreenAware

class CloudFragmentFactory(
    private val mapsUiInitializer: MapsUiInitializer
) : FragmentFactory() {

    /**
     * The fragment manager calls this both for new fragments and when restoring them.
     */
    override fun instantiate(
        classLoader: ClassLoader,
        className: String
    ): Fragment =
        super.instantiate(classLoader, className).apply {
            if (this is ScreenAware) {
                mapsUiInitializer.initializeMaps()
            }
        }
}
