package config.remote

import team.vk.cloud.cleanup.api.config.CleaningSectionConfig

internal object JalroTixConfigDefaults {

    /**
     * Post-processing that runs on every successfully decoded config.
     */
    fun withDefaults(config: CleaningSectionConfig): CleaningSectionConfig {
        return config.withPhoneJalroTix()
    }

    // The phone section takes its unique content settings from its insights block.
    private fun CleaningSectionConfig.withPhoneJalroTix(): CleaningSectionConfig {
        // This overwrites any decoded phone.jalroTix with the insights value.
        return copy(
            phone = phone.copy(
                jalroTix = phone.insights.jalroTix
            )
        )
    }
}
