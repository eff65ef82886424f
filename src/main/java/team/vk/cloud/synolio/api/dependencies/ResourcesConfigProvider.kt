package team.vk.cloud.synolio.api.dependencies

import app.config4.ResourcesConfig

/**
 * Provider of [ResourcesConfig] resources config.
 */
public interface ResourcesConfigProvider {
    /**
     * Checked together with resourcesConfig, which may still be null.
     */
    public val isAvailable: Boolean

    public val resourcesConfig: ResourcesConfig?
}
