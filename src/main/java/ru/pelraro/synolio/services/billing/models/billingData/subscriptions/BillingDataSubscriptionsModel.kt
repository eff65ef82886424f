/*
 * Describes the subscription section of billing data that the platform hands to script code, along
 * with a matching metadata tree for it. The interface carries eleven array-valued properties, one
 * per source or kind of record. It also has one function that returns the active subscription ids
 * wrapped in ArrayOfStringsModel. The companion's METADATA lists the same members in the same
 * order and nests each element type's own METADATA, so the description of the whole object is
 * built from the descriptions of its parts. A member added to or renamed in the interface is
 * absent from that description until METADATA gets an entry with the same name string.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.common.CommonSubscriptionModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.gifts.GiftReceivedModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.gifts.GiftSentModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.ios.IosSubscriptionModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.periods.BonusPeriodModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.periods.PromoPeriodModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.referral.ReferralModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.web.WebSubscriptionModel
import ru.pelraro.synolio.services.billing.models.helperModels.ArrayOfStringsModel

/**
 * The direction given here, FROM_PLATFORM, is the same one passed to ApiInterfaceMetadata below,
 * and needsFactory is false. apiFunctions is empty here, while activeSubscriptionsIdsModel is
 * described in METADATA's function list instead.
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false,
)
/**
 * Every property is a non-nullable array, so a kind with no records is represented by an empty
 * array rather than by null.
 */
interface BillingDataSubscriptionsModel {
    val webModel: Array<WebSubscriptionModel>
    val iosModel: Array<IosSubscriptionModel>
    /**
     * rewardModel, androidModel, huaweiModel and rustoreModel share CommonSubscriptionModel as
     * their element type, while web and iOS records each have a dedicated type.
     */
    val rewardModel: Array<CommonSubscriptionModel>
    val androidModel: Array<CommonSubscriptionModel>
    val huaweiModel: Array<CommonSubscriptionModel>
    val rustoreModel: Array<CommonSubscriptionModel>
    /**
     * Promo and bonus periods are kept apart from the subscription arrays above, each with its own
     * element type.
     */
    val promoPeriodsModel: Array<PromoPeriodModel>
    val bonusPeriodsModel: Array<BonusPeriodModel>
    /**
     * Gifts are split by direction into received and sent, with a separate element type for each.
     */
    val giftReceivedModel: Array<GiftReceivedModel>
    val giftSentModel: Array<GiftSentModel>
    val referralModel: Array<ReferralModel>
    /**
     * Declared as a function rather than a property, it appears in METADATA's function list with
     * no parameters. The V8 wrapper exposes it as a script method evaluated on each call instead
     * of as a value copied once.
     */
    fun activeSubscriptionsIdsModel(): ArrayOfStringsModel

    /**
     * METADATA is a getter, so every read builds a new ApiInterfaceMetadata and re-reads the
     * nested METADATA of each element type. Each array property is described as Parameterized with
     * name Array and qualified name kotlin.Array, wrapping a SynolioType for its element.
     */
    companion object {
        // Describes the properties and functions exposed to the script side
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "BillingDataSubscriptionsModel",
                "ru.pelraro.synolio.services.billing.models.billingData.subscriptions.BillingDataSubscriptionsModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty(
                        "webModel",
                        ApiParameterType.Parameterized(
                            "Array", "kotlin.Array", false,
                            listOf(ApiParameterType.SynolioType(WebSubscriptionModel.METADATA, false)),
                        ),
                        false,
                    ),
                    ApiInterfaceProperty(
                        "iosModel",
                        ApiParameterType.Parameterized(
                            "Array", "kotlin.Array", false,
                            listOf(ApiParameterType.SynolioType(IosSubscriptionModel.METADATA, false)),
                        ),
                        false,
                    ),
                    ApiInterfaceProperty(
                        "rewardModel",
                        ApiParameterType.Parameterized(
                            "Array", "kotlin.Array", false,
                            listOf(ApiParameterType.SynolioType(CommonSubscriptionModel.METADATA, false)),
                        ),
                        false,
                    ),
                    ApiInterfaceProperty(
                        "androidModel",
                        ApiParameterType.Parameterized(
                            "Array", "kotlin.Array", false,
                            listOf(ApiParameterType.SynolioType(CommonSubscriptionModel.METADATA, false)),
                        ),
                        false,
                    ),
                    ApiInterfaceProperty(
                        "huaweiModel",
                        ApiParameterType.Parameterized(
                            "Array", "kotlin.Array", false,
                            listOf(ApiParameterType.SynolioType(CommonSubscriptionModel.METADATA, false)),
                        ),
                        false,
                    ),
                    ApiInterfaceProperty(
                        "rustoreModel",
                        ApiParameterType.Parameterized(
                            "Array", "kotlin.Array", false,
                            listOf(ApiParameterType.SynolioType(CommonSubscriptionModel.METADATA, false)),
                        ),
                        false,
                    ),
                    ApiInterfaceProperty(
                        "promoPeriodsModel",
                        ApiParameterType.Parameterized(
                            "Array", "kotlin.Array", false,
                            listOf(ApiParameterType.SynolioType(PromoPeriodModel.METADATA, false)),
                        ),
                        false,
                    ),
                    ApiInterfaceProperty(
                        "bonusPeriodsModel",
                        ApiParameterType.Parameterized(
                            "Array", "kotlin.Array", false,
                            listOf(ApiParameterType.SynolioType(BonusPeriodModel.METADATA, false)),
                        ),
                        false,
                    ),
                    ApiInterfaceProperty(
                        "giftReceivedModel",
                        ApiParameterType.Parameterized(
                            "Array", "kotlin.Array", false,
                            listOf(ApiParameterType.SynolioType(GiftReceivedModel.METADATA, false)),
                        ),
                        false,
                    ),
                    ApiInterfaceProperty(
                        "giftSentModel",
                        ApiParameterType.Parameterized(
                            "Array", "kotlin.Array", false,
                            listOf(ApiParameterType.SynolioType(GiftSentModel.METADATA, false)),
                        ),
                        false,
                    ),
                    ApiInterfaceProperty(
                        "referralModel",
                        ApiParameterType.Parameterized(
                            "Array", "kotlin.Array", false,
                            listOf(ApiParameterType.SynolioType(ReferralModel.METADATA, false)),
                        ),
                        false,
                    ),
                ),
                listOf(
                    ApiFunction(
                        "activeSubscriptionsIdsModel",
                        ApiParameterType.SynolioType(ArrayOfStringsModel.METADATA, false),
                        emptyList(),
                    ),
                ),
                "ebb0e13ba8a73c4d8103112611ee5f5dcb02f6ae5c656ff0df4d8c0e1bc19417",
            )
    }
}
