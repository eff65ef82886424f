package ru.pelraro.authorizationsdk.di

import auth.config2.AuthConfig
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivity
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.ImapSettingsProcessorAuthSdk
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain.OidcDiscoverRemoteUseCase
import ru.pelraro.authorizationsdk.feature.registration.presentation.RegistrationMainViewModel
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.parentselection.ParentSelectionViewModel
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.ReturnWorker

/**
 * Graph of one SDK config: built by [AuthSdkRootComponent.builder] on each setConfig and kept in
 * the component registry, where the auth activity, its screens and the return worker look it up.
 */
interface AuthSdkComponent {

    fun inject(instance: AuthActivity)

    fun inject(instance: ReturnWorker)

    fun imapSettingsProcessor(): ImapSettingsProcessorAuthSdk

    fun oidcDiscoverRemoteUseCase(): OidcDiscoverRemoteUseCase

    fun registrationViewModelFactory(): RegistrationMainViewModel.RegistrationMainViewModelFactory

    fun parentSelectionViewModelFactory(): ParentSelectionViewModel.ParentSelectionArgs

    fun interface Builder {
        fun build(sdkConfig: AuthConfig): AuthSdkComponent
    }
}
