/*
 * isActive is true only when the config snapshot, reread on every access, has both enabled and
 * storyEntryPoint set.
 */
package ads.availability

import app.accounts3.Stateful
import app.accounts3.Toggleable
import javax.inject.Inject

class AdsAvailabilityChecker @Inject constructor(private val configRepository: Stateful) : Toggleable {
    override val isActive: Boolean
        get() = configRepository.snapshot.let { it.enabled && it.storyEntryPoint }
}
