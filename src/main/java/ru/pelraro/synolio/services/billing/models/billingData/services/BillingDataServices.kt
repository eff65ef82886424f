package ru.pelraro.synolio.services.billing.models.billingData.services

import kotlinx.serialization.Serializable

import ru.pelraro.synolio.services.billing.models.billingData.services.cloud.billingData.BillingDataCloudServices
import ru.pelraro.synolio.services.billing.models.billingData.services.common.billingData.BillingDataCommonServices
import ru.pelraro.synolio.services.billing.models.billingData.services.mail.MailServices
import ru.pelraro.synolio.services.billing.models.billingData.services.notes.NotesServices

/**
 * Сервисы в составе подписки пользователя.
 */
@Serializable
public data class BillingDataServices internal constructor(
    override val common: BillingDataCommonServices? = null,
    override val cloud: BillingDataCloudServices? = null,
    override val mail: MailServices? = null,
    override val notes: NotesServices? = null
) : BillingDataServicesModel
