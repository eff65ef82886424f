/*
 * Holds the tariff screen content; being Serializable lets it travel as an Intent extra.
 */
package ru.pelraro.cloud.communications.tariffscreen

import com.google.gson.annotations.SerializedName
import com.vk.core.util.Optional2
import java.io.Serializable
import model.ValueObject

data class TariffScreenDescription(
    val header: HashMap<String, String>,
    val subtitle: HashMap<String, String>,
    val skipBtn: HashMap<String, String>?,
    val tariffs: List<Optional2<String>>?,
    @SerializedName("need_free_tariff")
    val needClean: Boolean
) : ValueObject, Serializable {

    /**
     * A null skipBtn means the screen offers no skip.
     */
    val canSkip
        get() = skipBtn != null
}
