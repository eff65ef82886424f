package team.vk.cloud.synolio.api.dependencies

import app.config4.ResourcesConfig2

/**
 * Provider of [ResourcesConfig2] resources config.
 */
public interface ResourcesConfigProvider {
    /**
     * Checked together with resourcesConfig, which may still be null.
     */
    public val isAvailable: Boolean

    public val resourcesConfig: ResourcesConfig2?
}
