package auth.requirements

import auth.details.AuthInfo2
import ru.pelraro.authorizationsdk.external.config.PushAuthInfoConfig

data class JaldeVanRequirement(
  /**
   *
   * Indicates that we are a flow of binding additional email.
   */
  private val isCurrentlyBindingEmail: Boolean
) : BaseAuthRequirement(), RequirementMarker {
  override fun isSatisfied(config: PushAuthInfoConfig, info: AuthInfo2): Boolean {
    // Never satisfied while binding an additional email, even with VK ID auth and the flag on.
    return info.isJaldeVan && config.isForceJaldeVanEnabled && !isCurrentlyBindingEmail
  }
}
