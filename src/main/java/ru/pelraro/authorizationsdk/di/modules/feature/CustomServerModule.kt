/*
 * Wires the custom mail server feature: a Retrofit-backed API goes into a repository, which is
 * wrapped in CheckCustomServerUseCase, and view-model delegates for captcha loading and server
 * parameter errors are built next to it. The module holds no state, so each call returns new
 * objects.
 */
package ru.pelraro.authorizationsdk.di.modules.feature

import accountmode.ActiveAccountModeProvider
import captcha.CaptchaFetcher
import customserver.usecase.CheckCustomServerUseCase
import kotlinx.coroutines.CoroutineDispatcher
import resourcestrings.ResourceStringProvider
import retrofit2.Retrofit
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.feature.customserver.data.CustomServerDataSource
import ru.pelraro.authorizationsdk.feature.customserver.data.CustomServerMailApi
import ru.pelraro.authorizationsdk.feature.customserver.data.CustomServerRepository
import ru.pelraro.authorizationsdk.feature.customserver.presentation.delegates.PikachuCaptchaVmDelegate
import ru.pelraro.authorizationsdk.feature.customserver.presentation.delegates.error.ServerParamsErrorsVmDelegate

internal class CustomServerModule {

    /**
     * The endpoints resolve against whichever Retrofit instance is passed in.
     */
    fun provideCustomServerApi(retrofit: Retrofit): CustomServerMailApi =
        retrofit.create(CustomServerMailApi::class.java)

    fun provideCustomServerRepository(
        customServerMailApi: CustomServerMailApi,
        activeAccountModeProvider: ActiveAccountModeProvider,
        resources: Resources
    ): CheckCustomServerUseCase {
        // The repository and its data source are created inside this method and are reachable only
        // through the returned use case, so they cannot be injected or shared elsewhere.
        val repository = CustomServerRepository(
            customServerMailApi = customServerMailApi,
            activeAccountModeProvider = activeAccountModeProvider,
            dataSource = CustomServerDataSource(
                resourcesWrapper = ResourceStringProvider(resources),
            )
        )

        return CheckCustomServerUseCase(repository)
    }

    /**
     * Captcha fetching runs on the IO dispatcher given here; the return type is inferred as
     * PikachuCaptchaVmDelegate.
     */
    fun providePikachuCaptchaVmDelegate(
        ioDispatcher: CoroutineDispatcher,
        getPikachuCaptchaUseCase: CaptchaFetcher,
    ) = PikachuCaptchaVmDelegate(
        ioDispatcher = ioDispatcher,
        getPikachuCaptchaUseCase = getPikachuCaptchaUseCase,
    )

    /**
     * Needs no dependencies, so every call gives a fresh delegate with no shared state.
     */
    fun provideServerParamsErrorsVmDelegate() = ServerParamsErrorsVmDelegate()

}
