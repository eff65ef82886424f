/*
 * Builds TransferAccountRepository from the transfer API and the user agent provider; the module
 * carries no @InstallIn, so Hilt does not install it into any component by itself.
 */
package ru.pelraro.cloud.di.module

import dagger.Module
import dagger.Provides
import ru.pelraro.cloud.auth_problems.api.TransferAccountApi
import ru.pelraro.cloud.auth_problems.repository.TransferAccountRepository
import ru.pelraro.cloud.utils.UserAgentProvider

@Module
class TransferAccountModule {

    @Provides
    fun createTransferAccountRepository(
        transferApi: TransferAccountApi,
        userAgentProvider: UserAgentProvider
    ): TransferAccountRepository =
        TransferAccountRepository(transferApi, userAgentProvider)
}
