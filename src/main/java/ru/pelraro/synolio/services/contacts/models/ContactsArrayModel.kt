/*
 * Declares the JavaScript-side container for a list of contacts, exposed as a single value
 * property that holds an array of ContactModel. Its METADATA describes that property as a
 * parameterized Array whose element type points to ContactModel's own metadata rather than to a
 * plain declared type, which links the two descriptions together.
 */
package ru.pelraro.synolio.services.contacts.models

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType

@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_JS,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
interface ContactsArrayModel {

    val value: Array<ContactModel>

    /**
     * Reading METADATA here also reads ContactModel.METADATA, so each access builds a fresh copy
     * of both descriptions, the nested one included.
     */
    companion object {

        // Built anew on every access
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "ContactsArrayModel",
                "ru.pelraro.synolio.services.contacts.models.ContactsArrayModel",
                TransferDirection.FROM_JS,
                listOf(
                    ApiInterfaceProperty(
                        "value", ApiParameterType.Parameterized(
                            "Array",
                            "kotlin.Array",
                            false, listOf(
                                ApiParameterType.SynolioType(
                                    ContactModel.METADATA,
                                    false
                                )
                            )
                        ), false
                    )
                ),
                functions = listOf(),
                fingerprint = "169e7090f61f308bf9eaee70d0b517234200bc9a4e29f599a73d5b9beca9771d"
            )

    }
}
