/*
 * Declares the contact record that is read from JavaScript, with a name and an array of phone
 * strings, plus a companion METADATA value that describes both properties by simple and qualified
 * type names. The implementation data classes are private, so the public functions named after
 * each interface are the only way to create them outside this file. ContactsArrayModelImpl and its
 * factory are kept here as well, implementing ContactsArrayModel.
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
interface ContactModel {

    val phones: Array<String>

    val name: String

    /**
     * METADATA lists name before phones, the reverse of the declaration order above, and marks
     * neither type nullable.
     */
    companion object {

        // Built anew on every access
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "ContactModel",
                "ru.pelraro.synolio.services.contacts.models.ContactModel",
                TransferDirection.FROM_JS,
                listOf(
                    ApiInterfaceProperty(
                        "name", ApiParameterType.Declared(
                            "String",
                            "kotlin.String",
                            false
                        ),
                        false
                    ),
                    ApiInterfaceProperty(
                        "phones", ApiParameterType.Parameterized(
                            "Array",
                            "kotlin.Array",
                            false, listOf(
                                ApiParameterType.Declared(
                                    "String",
                                    "kotlin.String", false
                                )
                            )
                        ), false
                    )
                ),
                functions = listOf(),
                fingerprint = "97b25fc1ab1ffa8f941e4bbeb6b84a126c40a06ce6c96ccf0e5024f46591d8f0"
            )

    }
}

private data class ContactModelImpl(
    override val name: String,
    override val phones: Array<String>,
) : ContactModel


/**
 * Named like the interface, so callers write ContactModel(name, phones) as if calling a
 * constructor; the phones array reference is stored as passed, not copied.
 */
fun ContactModel(
    name: String,
    phones: Array<String>,
): ContactModel = ContactModelImpl(
    name = name,
    phones = phones,
)

private data class ContactsArrayModelImpl(
    override val value: Array<ContactModel>,
) : ContactsArrayModel


/**
 * Wraps the given array without copying it; its elements may be ContactModelImpl values or any
 * other ContactModel, such as JavaScript-backed wrappers.
 */
fun ContactsArrayModel(
    value: Array<ContactModel>,
): ContactsArrayModel = ContactsArrayModelImpl(
    value = value,
)
