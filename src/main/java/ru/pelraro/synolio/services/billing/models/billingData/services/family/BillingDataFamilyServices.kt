/*
 * Holds the family folder and album flags read from the "folders" and "albums" keys. It exposes
 * each flag as a BooleanModel wrapper, or null when the key was missing or null.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.family

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModelImpl

@Serializable
data class BillingDataFamilyServices(
    @SerialName("folders")
    val canUseFamilyFolders: Boolean? = null,
    @SerialName("albums")
    val canUseFamilyAlbums: Boolean? = null
) : BillingDataFamilyServicesModel {

    /**
     * A new BooleanModelImpl is built on every read, so two reads give two separate wrapper
     * instances.
     */
    override val canUseFamilyAlbumModel: BooleanModel?
        get() = canUseFamilyAlbums?.let { BooleanModelImpl(it) }

    override val canUseFamilyFoldersModel: BooleanModel?
        get() = canUseFamilyFolders?.let { BooleanModelImpl(it) }
}
