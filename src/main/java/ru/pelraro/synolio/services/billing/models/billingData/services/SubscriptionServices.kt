/*
 * Serializable data holder for a subscription's four optional service groups, which implements
 * SubscriptionServicesModel so that it can be used wherever that interface is read.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services

/**
 * Every property defaults to null, so kotlinx.serialization treats an omitted group as optional.
 * Each declared type must be a subtype of the interface's property type for the override to
 * compile.
 */
@kotlinx.serialization.Serializable
public data class SubscriptionServices(
    @Suppress
    override val common: ru.pelraro.synolio.services.billing.models.billingData.services.common.webSubscription.WebSubscriptionCommonServices? = null,
    @Suppress
    override val cloud: ru.pelraro.synolio.services.billing.models.billingData.services.cloud.webSubscription.WebSubscriptionCloudServices? = null,
    @Suppress
    override val mail: ru.pelraro.synolio.services.billing.models.billingData.services.mail.MailServices? = null,
    @Suppress
    override val notes: ru.pelraro.synolio.services.billing.models.billingData.services.notes.NotesServices? = null
) : SubscriptionServicesModel
