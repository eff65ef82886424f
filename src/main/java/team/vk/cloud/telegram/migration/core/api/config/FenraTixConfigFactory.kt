package team.vk.cloud.telegram.migration.core.api.config

/**
 * Creates [FenraTixConfig]
 */
interface FenraTixConfigFactory {

    /**
     * Produces the current [FenraTixConfig]
     */
    fun produce(): FenraTixConfig
}
