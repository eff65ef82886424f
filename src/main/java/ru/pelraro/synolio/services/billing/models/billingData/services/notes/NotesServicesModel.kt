/*
 * Declares the notes services contract that goes from the platform outward, along with its
 * descriptor for the API manifest. NotesServices supplies the flag from decoded data, and
 * V8NotesServicesModel reads it to build a JS object. METADATA describes the same single property
 * by name and type for the manifest side.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.notes

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel

@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
interface NotesServicesModel {
    val isAiAssistantAvailableModel: BooleanModel?

    companion object {
        // A getter rather than a stored value, so each access builds a new ApiInterfaceMetadata.
        // Its property name matches both the interface member and the JS key that
        // V8NotesServicesModel sets.
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "NotesServicesModel",
                "ru.pelraro.synolio.services.billing.models.billingData.services.notes.NotesServicesModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty(
                        "isAiAssistantAvailableModel",
                        ApiParameterType.SynolioType(BooleanModel.METADATA, true),
                        false
                    )
                ),
                emptyList<ApiFunction>(),
                "530ff868174e479db9fd23c7369d985cf6a5071303b474fead348c169e947fc1"
            )
    }
}
