/*
 * Derives the registration environment from build info flags.
 */
package registration

import com.vk.core.apps.BuildInfo
import com.vk.registration.funnels.env.RegistrationEnvironmentType
import environment.RegistrationEnvironmentSource

class RegistrationEnvironmentProvider : RegistrationEnvironmentSource {
    override fun getEnvironment(): RegistrationEnvironmentType {
        // The first matching flag wins, checked as test, then dev, then release, and a build
        // matching none falls back to DEV.
        return when {
            BuildInfo.isTestBuild() -> RegistrationEnvironmentType.TEST
            BuildInfo.isDevBuild() -> RegistrationEnvironmentType.DEV
            BuildInfo.isReleaseBuild() -> RegistrationEnvironmentType.RELEASE
            else -> RegistrationEnvironmentType.DEV
        }
    }
}
