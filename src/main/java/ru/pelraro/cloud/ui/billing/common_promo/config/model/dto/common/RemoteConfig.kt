/*
 * Holds a whole promo config read from JSON by Gson, where SerializedName maps the snake_case
 * keys. It can also gather every image the promo references, expanding each adapter into its image
 * descriptions.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common

import com.google.gson.annotations.SerializedName

import config.Configurable

import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.banner.InfoBlock
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.tariffs.Cell
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.tariffs.Tariff

class RemoteConfig(
    @SerializedName("promo_name")
    val promoName: String,
    val timing: Timing,
    @SerializedName("appearance_conditions")
    val appearanceConditions: AppearanceConditions,
    val version: Int,
    @SerializedName("show_config")
    val showConfigDescription: ShowConfigDescription,
    val tariffs: List<Tariff>,
    val page: TariffsPage,
    val cell: Cell,
    @SerializedName("info_block")
    val infoBlock: InfoBlock,
    val enabled: Boolean
) : Configurable {
    /**
     * Results come in fixed order: page background, back icon, tariff icons, info block images,
     * optional button icons, then partner present icons; two tariffs with one present each give
     * T1, T2, …, P1, P2.
     */
    fun imageUrls(): List<ImageDescriber> {
        val tariffImages = mutableListOf<ImageResourceAdapter>()
        val partnerPresentsImages = mutableListOf<ImageResourceAdapter>()

        tariffs.forEach { tariff ->
            tariffImages.add(tariff.icon)
            // A tariff with null partnersPresents adds only its own icon.
            tariff.present.partnersPresents?.forEach { partnerPresent ->
                partnerPresentsImages.add(partnerPresent.icon)
            }
        }

        // The nullable element type allows the optional icons here; filterNotNull drops absent
        // ones, as it does nulls inside each images() result.
        return listOf<ImageResourceAdapter?>()
            .plus(page.background.image)
            .plus(page.backButton)
            .plus(tariffImages)
            .plus(infoBlock.backgroundImage)
            .plus(infoBlock.closeIcon)
            .plus(infoBlock.button?.icon)
            .plus(cell.additionalButton?.icon)
            .plus(partnerPresentsImages)
            .filterNotNull()
            .flatMap { it.images().filterNotNull() }
    }
}
