package app.chargeback.config

import app.chargeback.domain.ChargebackConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("team.vk.cloud.chargeback.impl.data.config.ChargebackConfigDto")
data class ChargebackConfigDto(
    @SerialName("info_block") val infoBlock: InfoBlockDto = InfoBlockDto(),
) {

    /**
     * With the defaults, a missing or empty info_block gives no thresholds and both flags false,
     * turning off both info blocks.
     */
    @Serializable
    @SerialName("team.vk.cloud.chargeback.impl.data.config.ChargebackConfigDto.InfoBlockDto")
    data class InfoBlockDto(
        val thresholds: Map<String, Long> = emptyMap(),
        @SerialName("menu_info_block_enabled") val menuInfoBlockEnabled: Boolean = false,
        @SerialName("info_block_enabled") val infoBlockEnabled: Boolean = false,
    ) {
        /**
         * Fields are passed through unchanged, with no validation of threshold keys or values.
         */
        fun toDomain(): ChargebackConfig.InfoBlock = ChargebackConfig.InfoBlock(
            thresholds = thresholds,
            menuInfoBlockEnabled = menuInfoBlockEnabled,
            infoBlockEnabled = infoBlockEnabled,
        )
    }

    fun toDomain(): ChargebackConfig {
        return ChargebackConfig(
            infoBlock = infoBlock.toDomain(),
        )
    }
}
