/*
 * Binds IUserInfoDataSource to QuickLoginUserInfoSource, which combines QuickLoginService with a
 * Provider of BillingResponseParser. RepositoryModule feeds this source into the account
 * UserInfoRepository.
 */
package ru.pelraro.cloud.di.module.data

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import billing.response.BillingResponseParser
import ru.pelraro.cloud.data.api.retrofit.QuickLoginService
import ru.pelraro.cloud.data.sources.userinfo.IUserInfoDataSource
import team.vk.cloud.core.arch.provider.Provider
import userinfo.QuickLoginUserInfoSource

@Module
@InstallIn(SingletonComponent::class)
class UserInfoDataSourceModule {

    /**
     * The parser comes through the team.vk Provider type, which Dagger treats as an ordinary type,
     * so it needs its own binding in the graph.
     */
    @Provides
    fun provideUserInfoDataSource(
        quickLoginService: QuickLoginService,
        saasBillingInfoParser: Provider<BillingResponseParser>,
    ): IUserInfoDataSource = QuickLoginUserInfoSource(quickLoginService, saasBillingInfoParser)
}
