/*
 * Declares the result value that travels from the platform side to JavaScript: a success flag and
 * an optional error message. Its direction is FROM_PLATFORM, unlike the contact models, and it is
 * the type that V8ContactsServiceResult copies into a JavaScript object. The companion METADATA
 * describes both properties with their simple and qualified type names.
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
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
interface ContactsServiceResult {

    val result: Boolean

    /**
     * Nullable, which matches the true flag in its metadata entry, while the result entry carries
     * false.
     */
    val errorMessage: String?

    companion object {
        // Built anew on every access
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "ContactsServiceResult",
                "ru.pelraro.synolio.services.contacts.models.ContactsServiceResult",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty(
                        "result", ApiParameterType.Declared(
                            "Boolean",
                            "kotlin.Boolean",
                            false
                        ),
                        false
                    ),
                    ApiInterfaceProperty(
                        "errorMessage", ApiParameterType.Declared(
                            "String",
                            "kotlin.String",
                            true
                        ),
                        false
                    )
                ),
                functions = listOf(),
                fingerprint = "56a4ebf10a86d5c152eaf0b8a4c38e7ecc62ac491ce4c6b7c9b1b799c0de1efa"
            )
    }
}

/**
 * Public and constructed directly, with no factory function like the contact models have; an
 * instance can be passed as the other argument of V8ContactsServiceResult.of.
 */
data class ContactsServiceResultImpl(
    override val result: Boolean,
    override val errorMessage: String?,
) : ContactsServiceResult
