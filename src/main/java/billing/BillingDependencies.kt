package billing

import android.content.Context
import app.billing.plans.ProductCatalog
import app.billing.resources.BillingServices
import app.hilt.entry.ServiceLocator
import billingfeature.BillingFeatureDependencies
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import providers.BaseAuthRequest
import ru.pelraro.cloud.billing.data.sources.google.GoogleBillingRemoteDataSource
import ru.pelraro.cloud.billing.data.sources.huawei.HuaweiBillingRemoveDataSource
import ru.pelraro.cloud.billing.data.sources.info.BillingInfoRemoteDataSource
import ru.pelraro.cloud.billing.data.sources.rustore.RustoreBillingRemoteDataSource
import ru.pelraro.cloud.billing.helpers.StoreBillingHelper
import ru.pelraro.cloud.billing.regionchecker.RustoreBillingConfig
import ru.pelraro.cloud.billing.repository.google.GoogleBillingRepositoryV2
import ru.pelraro.cloud.billing.repository.google.GoogleProductRepositoryV2
import ru.pelraro.cloud.billing.repository.huawei.HuaweiBillingRepository
import ru.pelraro.cloud.billing.repository.huawei.HuaweiProductRepository
import ru.pelraro.cloud.billing.repository.info.BillingInfoRepository
import ru.pelraro.cloud.billing.repository.rustore.RustoreBillingRepositoryV2
import ru.pelraro.cloud.billing.repository.rustore.RustoreProductRepositoryV2
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Billing's wiring outside DI, built once at start by [setDependencies] from the app's store
 * helpers and sources; the interactors read it through [instance].
 */
class BillingDependencies private constructor(context: Context, features: BillingFeatureDependencies) {
    val rustoreBillingHelper = features.rustoreBillingHelper()
    val googleBillingHelper = features.googleBillingHelper()
    val huaweiBillingHelper = features.huaweiBillingHelper()
    val purchaseTracker = features.purchaseResultCallback()
    val cloudBilling = StoreBillingHelper(
        rustoreBillingHelper, googleBillingHelper, huaweiBillingHelper, CoroutineScope(SupervisorJob() + Dispatchers.IO)
    )

    private val services = ServiceLocator.get(context, BillingServices::class.java)
    private val remoteParams = features.remoteParamsSource()

    val localProductRepository = ProductLocalRepository(
        ProductCatalog(RustoreBillingConfig(Provider { RemoteParams.instance }), remoteParams)
    )
    val rustoreBillingRepository = RustoreBillingRepositoryV2(
        RustoreBillingRemoteDataSource(services.rustoreBillingService, rustoreBillingHelper)
    )
    val googleBillingRepository = GoogleBillingRepositoryV2(
        GoogleBillingRemoteDataSource(services.googleBillingService, googleBillingHelper)
    )
    val huaweiBillingRepository = HuaweiBillingRepository(
        HuaweiBillingRemoveDataSource(services.huaweiBillingService, huaweiBillingHelper)
    )
    val rustoreProductRepository = RustoreProductRepositoryV2(rustoreBillingRepository, localProductRepository)
    val googleProductRepository = GoogleProductRepositoryV2(googleBillingRepository, localProductRepository)
    val huaweiProductRepository = HuaweiProductRepository(huaweiBillingRepository, localProductRepository)

    private val billingInfoRepository = BillingInfoRepository(
        BillingInfoRemoteDataSource(
            services.commonBillingService, rustoreBillingHelper, googleBillingHelper, huaweiBillingHelper
        ),
        // RemoteParams has no billing-data switch, so it reads as an absent remote flag: off.
        object : BaseAuthRequest { override fun isBillingDataEnabled() = false },
        features.getCloudFlagsSource(),
        features.userEmailProvider()
    )

    fun provideBillingInfoRepository(): BillingInfoRepository = billingInfoRepository

    companion object {
        lateinit var instance: BillingDependencies
            private set

        fun setDependencies(context: Context, features: BillingFeatureDependencies) {
            instance = BillingDependencies(context.applicationContext, features)
        }
    }
}
