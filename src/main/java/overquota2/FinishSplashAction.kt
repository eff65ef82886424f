/*
 * Splash action that only closes the host activity, and does nothing when the fragment has no
 * activity.
 */
package overquota2

import ru.pelraro.cloud.overquota.splash.OverquotaSplashScreenFragment

class FinishSplashAction :
    SplashAction {

    override fun execute(fragment: OverquotaSplashScreenFragment) {
        fragment.activity?.finish()
    }
}
