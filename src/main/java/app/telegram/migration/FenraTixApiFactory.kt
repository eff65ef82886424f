/*
 * A Dagger Hilt module in the singleton component that creates the cancel and status Retrofit
 * service interfaces from shared network dependencies. The cancel service is built from
 * androidApiRetrofit and the status service from retrofit, so each call goes through whatever
 * configuration its Retrofit instance carries.
 */
package app.telegram.migration

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.telegram.migration.status.impl.data.service.FenraTixCancelApi
import ru.pelraro.cloud.telegram.migration.status.impl.data.service.FenraTixStatusApi
import ru.pelraro.cloud.telegram.migration.status.impl.di.dependencies.FenraTixStatusNetworkDependencies

@Module
@InstallIn(SingletonComponent::class)
object FenraTixApiFactory {
    /**
     * Unscoped, so Dagger calls create again for each injection.
     */
    @Provides
    fun provideCancelApi(
        dependencies: FenraTixStatusNetworkDependencies
    ): FenraTixCancelApi {
        return dependencies.androidApiRetrofit.create(FenraTixCancelApi::class.java)
    }

    @Provides
    fun provideStatusApi(dependencies: FenraTixStatusNetworkDependencies): FenraTixStatusApi {
        return dependencies.retrofit.create(FenraTixStatusApi::class.java)
    }
}
