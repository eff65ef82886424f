/*
 * Reports funnel screens to FunnelStatTracker for fragments that provide one, and skips loader
 * fragments.
 */
package app.registration.funnel

import androidx.fragment.app.Fragment
import com.vk.registration.funnels.FunnelStatTracker
import com.vk.registration.funnels.ScreenProvider
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import loader.LoaderFragment

class FunnelFragmentTracker : FragmentVisitor {
    override fun handleFragment(fragment: Fragment) {
        if (fragment is LoaderFragment) {
            // Loader fragments are not tracked
        } else if (fragment is ScreenProvider) {
            // Two screens are never tracked. Fragments that are neither loaders nor screen
            // providers are ignored, and the loader check wins when both apply.
            when (val screen = fragment.getScreen()) {
                EventScreen.SILENT_AUTH_MAIL, EventScreen.START_PROCEED_AS -> Unit
                else -> FunnelStatTracker.track(screen = screen)
            }
        }
    }
}
