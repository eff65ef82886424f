package ru.pelraro.cloud.di.module.data

import billing.response.BillingResponseParser
import ru.pelraro.cloud.data.api.retrofit.QuickLoginService
import ru.pelraro.cloud.data.sources.userinfo.IUserInfoDataSource
import team.vk.cloud.core.arch.provider.Provider
import userinfo.QuickLoginUserInfoSource

/**
 * Supplies the user info source backed by quick login.
 */
class UserInfoDataSourceModule {

    /**
     * The billing parser is passed as a Provider, so it is obtained only when the source asks for
     * it.
     */
    fun provideUserInfoDataSource(
        quickLoginService: QuickLoginService,
        saasBillingInfoParser: Provider<BillingResponseParser>,
    ): IUserInfoDataSource = QuickLoginUserInfoSource(quickLoginService, saasBillingInfoParser)
}
