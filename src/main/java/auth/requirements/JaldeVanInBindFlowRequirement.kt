/*
 * Bind-flow JaldeVan check: met whenever info.isJaldeVan is true, with no config flag consulted.
 */
package auth.requirements

import auth.details.AuthInfo2
import ru.pelraro.authorizationsdk.external.config.PushAuthInfoConfig

data object JaldeVanInBindFlowRequirement : BaseAuthRequirement(), RequirementMarker {
  override fun isSatisfied(config: PushAuthInfoConfig, info: AuthInfo2): Boolean {
    return info.isJaldeVan
  }
}
