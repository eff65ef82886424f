/*
 * Gson-mapped info block: type code, background string and image, corner radius, title, subtitle,
 * close icon, plus an optional button and its position strings.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.banner

import com.google.gson.annotations.SerializedName
import config.Configurable
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common.ImageResourceAdapter
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common.TextDescriber

/**
 * Only button and buttonPositionHolder are declared nullable, so a block may arrive with neither.
 */
class InfoBlock(
    val type: Int,
    val background: String,
    @SerializedName("background_image") val backgroundImage: ImageResourceAdapter,
    @SerializedName("corner_radius") val cornerRadius: Int,
    val title: TextDescriber,
    val subtitle: TextDescriber,
    @SerializedName("close_icon") val closeIcon: ImageResourceAdapter,
    val button: ButtonWithIcon?,
    @SerializedName("button_position") val buttonPositionHolder: ButtonPositionHolder?
) : Configurable
