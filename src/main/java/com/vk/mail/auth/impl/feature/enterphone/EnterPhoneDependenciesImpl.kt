/*
 * Builds each enter-phone dependency from one of four places: the fragment's shared modules or
 * shared dependencies, the fragment DI context, the fragment's auth view model, or the
 * MailAuthDependencyContainer. Every value is resolved once, when the instance is constructed, not
 * on each access.
 */
package com.vk.mail.auth.impl.feature.enterphone

import app.auth.base.ResultFlowSource
import callback.ResultCallback
import com.vk.auth.main.AuthModel
import com.vk.mail.auth.contract.config.MailAuthFlavorInternal
import com.vk.mail.auth.impl.core.domain.validation.usecase.MailValidateAccountUseCase
import com.vk.auth.passkey.PasskeyNativeAvailabilityResolver
import com.vk.passkey.api.di.PasskeyComponent
import com.vk.superapp.analytics.mail.CountrySelectionListener
import ru.pelraro.authorizationsdk.feature.enterphone.presentation.EnterPhoneAnalytics
import dependencies.MailAuthDependencyContainer
import di.fragmentDiContext
import auth.ext.getAuthViewModel
import app.mail.flow.sharedDependencies
import app.mail.flow.sharedModules
import kotlinx.coroutines.CoroutineDispatcher
import app.logging8.Logger2
import auth.vkid.mapping.VkidBindResultMapper
import model.VkidValidateAccountResult
import vkid.WhiteVkidMapper

/**
 * Класс для прокидывания зависимостей
 */
internal class EnterPhoneDependenciesImpl(
    fragment: EnterPhoneFragment,
    container: MailAuthDependencyContainer,
) : EnterPhoneDependencies {

    override val validateAccountUseCaseFactory: MailValidateAccountUseCase.UseCaseFactory<VkidValidateAccountResult> =
        fragment.sharedModules().validateAccount.factory

    private val passkeyApi: PasskeyNativeAvailabilityResolver =
        fragment.fragmentDiContext.get(PasskeyComponent::class).passkeyApi

    /**
     * Each instance creates its own mapper, combining a new WhiteVkidMapper with the container's
     * technical analytics.
     */
    override val apiService: VkidBindResultMapper =
        VkidBindResultMapper(WhiteVkidMapper(), container.analytics.techAnalytics)
    override val analytics3: EnterPhoneAnalytics = container.analytics.mailAnalytics.enterPhoneAnalytics
    override val countryAnalytics: CountrySelectionListener = container.analytics.mailAnalytics.countrySelectionListener
    override val authModel: AuthModel = container.authModel
    override val flavor: MailAuthFlavorInternal = fragment.sharedModules().config.authConfig.flavorHolder.flavor

    override val coroutineDispatcher: CoroutineDispatcher = container.dispatcherProvider.dispatcher

    /**
     * The router comes from the analytics in the fragment's shared dependencies, not from the
     * container.
     */
    override val router: ResultCallback = fragment.sharedDependencies().analytics.router
    /**
     * The logger is tagged with the view model's name because the view model is the only code here
     * that writes to it.
     */
    override val logger: Logger2 = container.loggerFactory.createLogger("EnterPhoneViewModel")
    /**
     * The fragment's auth view model serves as the result source, so results emitted by
     * EnterPhoneViewModel.sendResult land in its result flow.
     */
    override val resultSource: ResultFlowSource = fragment.getAuthViewModel()
}
