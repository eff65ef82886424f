/*
 * Declares the contract for cloud paid and trial info. The SynolioApi annotation marks it as
 * transferred from the platform, with no API functions and no factory. The companion's METADATA
 * describes the same eight properties for the manifest. It nests each property's type by referring
 * to that type's own METADATA, PaidInfoTimeStampModel for the five platforms and LongModel for the
 * three arrays. PaidInfoCloud is an implementation whose derived arrays follow a fixed platform
 * order.
 */
package ru.pelraro.synolio.services.billing.models.billingData.paidInfo

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

/**
 * Модель, которая хранит информацию о paid и trial подписках в облаке
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
/**
 * The members here are sorted by name, while METADATA lists the platforms first and the three
 * arrays after them.
 */
public interface PaidInfoCloudModel {
    /**
     * Typed as the model interface; PaidInfoCloud overrides each platform property with the
     * narrower PaidInfoTimeStamp type.
     */
    public val android: PaidInfoTimeStampModel

    /**
     * In PaidInfoCloud this holds ten values, paid then trial for each platform.
     */
    public val allTimeStampsModel: Array<ru.pelraro.synolio.services.billing.models.helperModels.LongModel>

    public val huawei: PaidInfoTimeStampModel

    public val ios: PaidInfoTimeStampModel

    /**
     * In PaidInfoCloud this holds five values, one per platform.
     */
    public val paidTimeStampsModel: Array<ru.pelraro.synolio.services.billing.models.helperModels.LongModel>

    public val rustore: PaidInfoTimeStampModel

    public val trialTimeStampsModel: Array<ru.pelraro.synolio.services.billing.models.helperModels.LongModel>

    public val web: PaidInfoTimeStampModel

    /**
     * METADATA is reached through the companion, so callers need no instance.
     */
    public companion object {
        /**
         * A getter with no backing field, so each access builds a new ApiInterfaceMetadata and
         * re-reads the nested PaidInfoTimeStampModel and LongModel metadata. It passes the short
         * and fully qualified interface names, the same FROM_PLATFORM direction as the annotation,
         * the eight property descriptors, an empty function list and a fixed string. Each array
         * property is described as a parameterized kotlin.Array whose single type argument is
         * LongModel.
         */
        public val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "PaidInfoCloudModel",
                "ru.pelraro.synolio.services.billing.models.billingData.paidInfo.PaidInfoCloudModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty("web", ApiParameterType.SynolioType(PaidInfoTimeStampModel.METADATA, false), false),
                    ApiInterfaceProperty("huawei", ApiParameterType.SynolioType(PaidInfoTimeStampModel.METADATA, false), false),
                    ApiInterfaceProperty("android", ApiParameterType.SynolioType(PaidInfoTimeStampModel.METADATA, false), false),
                    ApiInterfaceProperty("rustore", ApiParameterType.SynolioType(PaidInfoTimeStampModel.METADATA, false), false),
                    ApiInterfaceProperty("ios", ApiParameterType.SynolioType(PaidInfoTimeStampModel.METADATA, false), false),
                    ApiInterfaceProperty(
                        "allTimeStampsModel",
                        ApiParameterType.Parameterized("Array", "kotlin.Array", false, listOf(ApiParameterType.SynolioType(LongModel.METADATA, false))),
                        false
                    ),
                    ApiInterfaceProperty(
                        "paidTimeStampsModel",
                        ApiParameterType.Parameterized("Array", "kotlin.Array", false, listOf(ApiParameterType.SynolioType(LongModel.METADATA, false))),
                        false
                    ),
                    ApiInterfaceProperty(
                        "trialTimeStampsModel",
                        ApiParameterType.Parameterized("Array", "kotlin.Array", false, listOf(ApiParameterType.SynolioType(LongModel.METADATA, false))),
                        false
                    )
                ),
                emptyList<ApiFunction>(),
                "4be3ed93893c47f43d4b5fa98302ddf3ddf8ee70c317e9b7b31792bfc17644fc"
            )
    }
}
