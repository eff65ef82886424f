/*
 * Declares one method that reports which registration environment type applies.
 */
package environment

import com.vk.registration.funnels.env.RegistrationEnvironmentType

interface RegistrationEnvironmentSource {
    fun getEnvironment(): RegistrationEnvironmentType
}
