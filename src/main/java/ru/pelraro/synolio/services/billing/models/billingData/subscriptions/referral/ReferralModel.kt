/*
 * Describes a referral record that the platform hands to the JS bridge, together with a METADATA
 * descriptor that lists all eight properties with their bridge types and whether each may be null.
 * The four strings are non-null. The start and finish timestamps, the auto-renew flag and services
 * are helper models that may be null, both in the Kotlin types and in the descriptor.
 * V8ReferralModel reads these properties to build the matching JS object. The METADATA getter
 * builds a new ApiInterfaceMetadata on each access and nests the METADATA of LongModel,
 * BooleanModel and ReferralServicesModel.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.referral

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.services.billing.models.billingData.services.ReferralServicesModel
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

/**
 * The direction here is FROM_PLATFORM and the list of functions is empty, matching the
 * TransferDirection and the empty function list passed to ApiInterfaceMetadata below, so a change
 * to either must be made in both places. The factory entry has an empty name and no parameters,
 * consistent with needsFactory = false.
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
/**
 * Every member is a read-only val, so a value of this type can be read but not changed through
 * this interface.
 */
interface ReferralModel {
    /**
     * Declared non-nullable both here and in METADATA, so making it nullable means changing the
     * Declared entry's flag as well.
     */
    val referralID: String
    val hiddenReferralEmail: String
    /**
     * When null, V8ReferralModel stores an explicit JS null under this key instead of leaving the
     * key out, and the same holds for every other nullable member.
     */
    val startTimeStampModel: LongModel?
    val finishTimeStampModel: LongModel?
    val isAutorenewableModel: BooleanModel?
    val platform: String
    /**
     * A plain string with no set of allowed values enforced here; it is copied to JS as given.
     */
    val bonusType: String
    /**
     * Nullable here and in METADATA (the true flag on its SynolioType).
     */
    val services: ReferralServicesModel?

    companion object {
        // Describes this interface's properties for the JS bridge
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "ReferralModel",
                "ru.pelraro.synolio.services.billing.models.billingData.subscriptions.referral.ReferralModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty(
                        "referralID",
                        ApiParameterType.Declared("String", "kotlin.String", false),
                        false
                    ),
                    ApiInterfaceProperty(
                        "hiddenReferralEmail",
                        ApiParameterType.Declared("String", "kotlin.String", false),
                        false
                    ),
                    ApiInterfaceProperty(
                        "startTimeStampModel",
                        ApiParameterType.SynolioType(LongModel.METADATA, true),
                        false
                    ),
                    ApiInterfaceProperty(
                        "finishTimeStampModel",
                        ApiParameterType.SynolioType(LongModel.METADATA, true),
                        false
                    ),
                    ApiInterfaceProperty(
                        "isAutorenewableModel",
                        ApiParameterType.SynolioType(BooleanModel.METADATA, true),
                        false
                    ),
                    ApiInterfaceProperty(
                        "platform",
                        ApiParameterType.Declared("String", "kotlin.String", false),
                        false
                    ),
                    ApiInterfaceProperty(
                        "bonusType",
                        ApiParameterType.Declared("String", "kotlin.String", false),
                        false
                    ),
                    ApiInterfaceProperty(
                        "services",
                        ApiParameterType.SynolioType(ReferralServicesModel.METADATA, true),
                        false
                    )
                ),
                emptyList<ApiFunction>(),
                "7cfad744a675cf48e0ca1df6d8e8b94e59c2572edb8f0fde1347b8d1a4c5ae84"
            )
    }
}
