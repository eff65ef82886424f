/*
 * Base of all requirement checks: each answers isSatisfied for a config and auth info, and holds a
 * list of nested requirements.
 */
package auth.requirements

import auth.details.AuthInfo2
import ru.pelraro.authorizationsdk.external.config.PushAuthInfoConfig

sealed class AuthRequirement {
  /**
   * On object subtypes this single list is shared by every use, so anything appended stays there
   * across calls.
   */
  val requirements = mutableListOf<AuthRequirement>()

  abstract fun isSatisfied(config: PushAuthInfoConfig, info: AuthInfo2): Boolean

  companion object {
    fun <T : AuthRequirement> T.withRequirements(vararg requirement: AuthRequirement): T {
      requirements.addAll(requirement)
      return this
    }
  }
}
