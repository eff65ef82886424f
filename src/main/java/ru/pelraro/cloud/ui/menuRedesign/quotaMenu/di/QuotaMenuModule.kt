package ru.pelraro.cloud.ui.menuRedesign.quotaMenu.di

import access.SourceAccessGate
import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider
import ru.pelraro.cloud.ui.menuRedesign.quotaMenu.QuotaMenuAnalytics
import ru.pelraro.cloud.ui.menuRedesign.quotaMenu.QuotaMenuProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@Module
@InstallIn(SingletonComponent::class)
object QuotaMenuModule {

    @Provides
    fun provideQuotaMenuAnalytics(): QuotaMenuAnalytics = QuotaMenuAnalytics()

    @Provides
    fun provideQuotaMenuProvider(
        analytics: QuotaMenuAnalytics,
        dravoTecProvider: DravoTecProvider,
        billing: Billing,
        @ApplicationContext applicationContext: Context,
        authorizedWebViewFeature: AuthorizedWebViewFeature,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        isUserPaidUseCase: SourceAccessGate,
    ): QuotaMenuProvider = QuotaMenuProvider(
        analytics,
        dravoTecProvider,
        billing,
        applicationContext,
        authorizedWebViewFeature,
        remoteParamsProvider,
        isUserPaidUseCase,
    )
}
