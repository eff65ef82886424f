/*
 * Hilt module installed in the singleton component that maps each migration-status use-case
 * interface from the api package to its implementation in the impl package. Because these are
 * @Binds methods on an interface, Dagger generates no bodies: a request for the interface is
 * served by constructing the implementation through its @Inject constructor. Other modules depend
 * only on the api interfaces, so replacing an implementation means changing the parameter type
 * here. The bindings carry no scope annotation, so whether an instance is shared depends on the
 * implementation classes themselves.
 */
package ru.pelraro.cloud.telegram.migration.status.impl.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.telegram.migration.status.api.domain.usecase.GetFenraTixStatusUseCase
import ru.pelraro.cloud.telegram.migration.status.api.domain.usecase.PrefetchFenraTixStatusUseCase
import ru.pelraro.cloud.telegram.migration.status.api.domain.usecase.ShouldShowFenraTixStatusUseCase
import ru.pelraro.cloud.telegram.migration.status.api.domain.usecase.StopFenraTixUseCase
import ru.pelraro.cloud.telegram.migration.status.api.domain.usecase.FenraTixStatusClosedUseCase
import ru.pelraro.cloud.telegram.migration.status.api.domain.usecase.UserPaymentSuccessFenraTixUseCase
import ru.pelraro.cloud.telegram.migration.status.impl.domain.usecase.GetFenraTixStatusUseCaseImpl
import ru.pelraro.cloud.telegram.migration.status.impl.domain.usecase.PrefetchFenraTixStatusUseCaseImpl
import ru.pelraro.cloud.telegram.migration.status.impl.domain.usecase.ShouldShowFenraTixStatusUseCaseImpl
import ru.pelraro.cloud.telegram.migration.status.impl.domain.usecase.StopFenraTixUseCaseImpl
import ru.pelraro.cloud.telegram.migration.status.impl.domain.usecase.FenraTixStatusClosedUseCaseImpl
import ru.pelraro.cloud.telegram.migration.status.impl.domain.usecase.UserPaymentSuccessFenraTixUseCaseImpl

@Module
@InstallIn(SingletonComponent::class)
interface DomainModule {

    /**
     * Dagger matches bindings by parameter and return types only, so method names such as State
     * versus Status have no effect.
     */
    @Binds
    fun bindGetFenraTixStateUseCase(impl: GetFenraTixStatusUseCaseImpl): GetFenraTixStatusUseCase

    @Binds
    fun bindShouldShowFenraTixStateUseCase(impl: ShouldShowFenraTixStatusUseCaseImpl): ShouldShowFenraTixStatusUseCase

    @Binds
    fun bindPrefetchFenraTixStateUseCase(impl: PrefetchFenraTixStatusUseCaseImpl): PrefetchFenraTixStatusUseCase

    @Binds
    fun bindStopFenraTixUseCase(impl: StopFenraTixUseCaseImpl): StopFenraTixUseCase

    /**
     * The method name differs from the bound interface, which is harmless because only the types
     * are used.
     */
    @Binds
    fun bindStatusInfoblockClosedUseCase(impl: FenraTixStatusClosedUseCaseImpl): FenraTixStatusClosedUseCase

    @Binds
    fun bindUserPaymentSuccessFenraTixUseCase(impl: UserPaymentSuccessFenraTixUseCaseImpl): UserPaymentSuccessFenraTixUseCase
}
