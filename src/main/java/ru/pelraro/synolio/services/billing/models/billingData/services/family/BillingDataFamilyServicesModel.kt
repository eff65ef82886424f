/*
 * Declares the interface that family-services billing data is read through, with a METADATA
 * description of it. The annotation marks data as flowing from the platform, with no functions and
 * no factory needed. METADATA lists the same two properties, each typed as a nullable BooleanModel
 * described by BooleanModel.METADATA.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.family

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel

@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
interface BillingDataFamilyServicesModel {
  val canUseFamilyFoldersModel: BooleanModel?
  val canUseFamilyAlbumModel: BooleanModel?

  companion object {
    // Being a getter, this builds a new ApiInterfaceMetadata on every access. The property names
    // are plain strings copied from the members above, so renaming a member means editing the
    // matching string here too.
    val METADATA: ApiInterfaceMetadata
      get() = ApiInterfaceMetadata(
          "BillingDataFamilyServicesModel",
          "ru.pelraro.synolio.services.billing.models.billingData.services.family.BillingDataFamilyServicesModel",
          TransferDirection.FROM_PLATFORM,
          listOf(
              ApiInterfaceProperty(
                  "canUseFamilyFoldersModel",
                  ApiParameterType.SynolioType(BooleanModel.METADATA, true),
                  false
              ),
              ApiInterfaceProperty(
                  "canUseFamilyAlbumModel",
                  ApiParameterType.SynolioType(BooleanModel.METADATA, true),
                  false
              )
          ),
          emptyList<ApiFunction>(),
          "242fd35b3f1515d68527a5d8e3c84cf97a62f789b73e40ddb52f12d6432126fc"
      )
  }
}
