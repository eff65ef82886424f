/*
 * Contract for one step that an overquota splash screen runs against its fragment.
 */
package overquota2

import ru.pelraro.cloud.overquota.splash.OverquotaSplashScreenFragment

interface SplashAction {
    fun execute(fragment: OverquotaSplashScreenFragment)
}
