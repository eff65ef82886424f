/*
 * Declares the contract for a platform service that adds contacts, together with runtime
 * descriptors of that contract. The annotation marks the service as flowing from the platform and
 * needing a factory that takes a sessionId string. Both companion properties are getters, so each
 * access builds a new descriptor. FACTORY_METADATA embeds METADATA as its return type. METADATA
 * lists one function whose parameters mirror addContacts: the contacts model and a non-nullable
 * callback.
 */
package ru.pelraro.synolio.services.contacts

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.FactoryParameter
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.manifest.FactoryFunctionMetadata
import ru.pelraro.synolio.services.contacts.models.ContactsArrayModel
import ru.pelraro.synolio.services.contacts.models.ContactsServiceResult

/**
 * Сервис контактной книги платформы
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(
        name = "",
        parameters = [FactoryParameter(name = "sessionId", type = String::class)],
    ),
    needsFactory = true,
)
interface ContactsService {
    // The outcome is passed to completionHandler rather than returned, so an implementation can
    // report it after this call has finished.
    fun addContacts(
        contacts: ContactsArrayModel,
        completionHandler: (ContactsServiceResult) -> Unit,
    )

    companion object {
        // The name "ObtainContactsService" matches FACTORY_FUNCTION_NAME in
        // PlatformContactsServiceFactory, and its single declared String parameter matches the
        // sessionId factory parameter.
        val FACTORY_METADATA: FactoryFunctionMetadata
            get() = FactoryFunctionMetadata(
                "ObtainContactsService",
                ApiParameterType.SynolioType(METADATA, false),
                listOf(ApiParameterType.Declared("String", "kotlin.String", false)),
                "80e1e2f53e989de8a9ee34a156dbec542bb2ee7a0688d51754d029fd25d1a975",
            )

        // The callback is described as a function type whose list holds the result model followed
        // by Unit, which matches (ContactsServiceResult) -> Unit.
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "ContactsService",
                "ru.pelraro.synolio.services.contacts.ContactsService",
                TransferDirection.FROM_PLATFORM,
                emptyList<ApiInterfaceProperty>(),
                listOf(
                    ApiFunction(
                        "addContacts",
                        null,
                        listOf(
                            ApiParameterType.SynolioType(ContactsArrayModel.METADATA, false),
                            ApiParameterType.Function(
                                null,
                                listOf(
                                    ApiParameterType.SynolioType(ContactsServiceResult.METADATA, false),
                                    ApiParameterType.Declared("Unit", "kotlin.Unit", false),
                                ),
                                isNullable = false,
                            ),
                        ),
                    ),
                ),
                "5f3361bfa477dc347571443e3d29d7405f67a5ac04e454a97153e62bc390f5e6",
            )
    }
}
