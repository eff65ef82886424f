/*
 * Declares what the platform passes to scripts about the services in a subscription: four nullable
 * sub-models (common, cloud, mail and notes). BillingDataServices is the serializable data class
 * that implements it. The @SynolioApi annotation gives the direction as FROM_PLATFORM, with no API
 * functions and no factory. The companion's METADATA repeats this: the same simple and qualified
 * names, the same direction and an empty function list. Each property's type is built from the
 * METADATA of that property's own model.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.services.billing.models.billingData.services.cloud.billingData.BillingDataCloudServicesModel
import ru.pelraro.synolio.services.billing.models.billingData.services.common.billingData.BillingDataCommonServicesModel
import ru.pelraro.synolio.services.billing.models.billingData.services.mail.MailServicesModel
import ru.pelraro.synolio.services.billing.models.billingData.services.notes.NotesServicesModel

/**
 * Сервисы в составе подписки пользователя.
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
/**
 * A property added to or renamed in this interface must also get an ApiInterfaceProperty in
 * METADATA, or the metadata will no longer match the interface. METADATA lists the properties in
 * the same order as they are declared here. The last string in METADATA is a literal constant, so
 * none of these changes alter it.
 */
public interface BillingDataServicesModel {
    /**
     * Общие данные в составе сервисов подписки.
     */
    val common: BillingDataCommonServicesModel?

    /**
     * Данные облака в составе сервисов подписки.
     */
    val cloud: BillingDataCloudServicesModel?

    /**
     * Данные почты в составе сервисов подписки.
     */
    val mail: MailServicesModel?

    /**
     * Данные заметок в составе сервисов подписки.
     */
    val notes: NotesServicesModel?

    companion object {
        // Rebuilt on every access, including the nested models' metadata.
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "BillingDataServicesModel",
                "ru.pelraro.synolio.services.billing.models.billingData.services.BillingDataServicesModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty(
                        "common",
                        ApiParameterType.SynolioType(BillingDataCommonServicesModel.METADATA, true),
                        false
                    ),
                    ApiInterfaceProperty(
                        "cloud",
                        ApiParameterType.SynolioType(BillingDataCloudServicesModel.METADATA, true),
                        false
                    ),
                    ApiInterfaceProperty(
                        "mail",
                        ApiParameterType.SynolioType(MailServicesModel.METADATA, true),
                        false
                    ),
                    ApiInterfaceProperty(
                        "notes",
                        ApiParameterType.SynolioType(NotesServicesModel.METADATA, true),
                        false
                    )
                ),
                emptyList<ApiFunction>(),
                "0c6cc91eadaf9aec98055d69762c40f35aede597bf3160571bdd1bfcec082e57"
            )
    }
}
