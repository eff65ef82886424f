/*
 * Exposes the registration environment type to code inside this module.
 */
package registration.environment

import com.vk.registration.funnels.env.RegistrationEnvironmentType

internal interface RegistrationEnvironmentProvider {

    val environment: RegistrationEnvironmentType
}
