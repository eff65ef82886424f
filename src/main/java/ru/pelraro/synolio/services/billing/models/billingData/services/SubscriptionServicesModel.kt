/*
 * Declares the read-only shape of a subscription's service groups and publishes a runtime
 * description of that shape for the synolio manifest. Each of the four properties is nullable and
 * is typed by another model interface. The companion's METADATA mirrors these properties and
 * embeds each nested interface's own METADATA, so the description forms a tree. The annotation
 * marks the type as carried from the platform, with no factory and no callable functions.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services

/**
 * needsFactory is false and both the factory name and its parameter list are empty. This is
 * consistent with apiFunctions being empty, since the interface exposes only properties.
 */
@ru.pelraro.synolio.annotation.SynolioApi(
    needsFactory = false,
    factoryFunction = ru.pelraro.synolio.annotation.FactoryFunction(
        parameters = arrayOf(),
        name = ""
    ),
    apiFunctions = arrayOf(),
    direction = ru.pelraro.synolio.annotation.TransferDirection.FROM_PLATFORM
)
/**
 * Implementations such as SubscriptionServices may narrow each property to a subtype. Readers must
 * handle any group being null.
 */
public interface SubscriptionServicesModel {
    // A null here means the group is absent, and METADATA records every property with isNullable =
    // true.
    public val common: ru.pelraro.synolio.services.billing.models.billingData.services.common.webSubscription.WebSubscriptionCommonServicesModel?

    public val cloud: ru.pelraro.synolio.services.billing.models.billingData.services.cloud.webSubscription.WebSubscriptionCloudServicesModel?

    public val mail: ru.pelraro.synolio.services.billing.models.billingData.services.mail.MailServicesModel?

    public val notes: ru.pelraro.synolio.services.billing.models.billingData.services.notes.NotesServicesModel?

    public companion object {
        // This is a getter rather than a stored value, so each access builds a new
        // ApiInterfaceMetadata and calls the nested METADATA getters again. The property entries
        // follow declaration order (common, cloud, mail, notes), and the third
        // ApiInterfaceProperty argument is false for all four. The fingerprint is a literal and is
        // not derived from the list, so editing the properties leaves it unchanged.
        public val METADATA: ru.pelraro.synolio.manifest.ApiInterfaceMetadata
            get() = ru.pelraro.synolio.manifest.ApiInterfaceMetadata(
                shortName = "SubscriptionServicesModel",
                qualifiedName = "ru.pelraro.synolio.services.billing.models.billingData.services.SubscriptionServicesModel",
                properties = listOf(
                    ru.pelraro.synolio.manifest.ApiInterfaceProperty(
                        "common",
                        ru.pelraro.synolio.manifest.ApiParameterType.SynolioType(
                            metadata = ru.pelraro.synolio.services.billing.models.billingData.services.common.webSubscription.WebSubscriptionCommonServicesModel.METADATA,
                            isNullable = true
                        ),
                        false
                    ),
                    ru.pelraro.synolio.manifest.ApiInterfaceProperty(
                        "cloud",
                        ru.pelraro.synolio.manifest.ApiParameterType.SynolioType(
                            metadata = ru.pelraro.synolio.services.billing.models.billingData.services.cloud.webSubscription.WebSubscriptionCloudServicesModel.METADATA,
                            isNullable = true
                        ),
                        false
                    ),
                    ru.pelraro.synolio.manifest.ApiInterfaceProperty(
                        "mail",
                        ru.pelraro.synolio.manifest.ApiParameterType.SynolioType(
                            metadata = ru.pelraro.synolio.services.billing.models.billingData.services.mail.MailServicesModel.METADATA,
                            isNullable = true
                        ),
                        false
                    ),
                    ru.pelraro.synolio.manifest.ApiInterfaceProperty(
                        "notes",
                        ru.pelraro.synolio.manifest.ApiParameterType.SynolioType(
                            metadata = ru.pelraro.synolio.services.billing.models.billingData.services.notes.NotesServicesModel.METADATA,
                            isNullable = true
                        ),
                        false
                    )
                ),
                functions = listOf(),
                direction = ru.pelraro.synolio.annotation.TransferDirection.FROM_PLATFORM,
                fingerprint = "4d63514a4049b4b6415e5fb840a396a4c980e4eb7db1559e7131eab0b56bf419"
            )
    }
}
