/*
 * Declares what the enter-phone view model needs: a result flow, a factory for the account
 * validation use case, a dispatcher, a router callback, a logger, analytics hooks, the auth model,
 * a mapper and the flavor. EnterPhoneViewModel implements this interface by delegation, so it
 * reads every member directly.
 */
package com.vk.mail.auth.impl.feature.enterphone

import app.auth.base.ResultFlowSource
import callback.ResultCallback
import com.vk.auth.main.AuthModel
import com.vk.mail.auth.contract.config.MailAuthFlavorInternal
import com.vk.mail.auth.impl.core.domain.validation.usecase.MailValidateAccountUseCase
import com.vk.superapp.analytics.mail.CountrySelectionListener
import ru.pelraro.authorizationsdk.feature.enterphone.presentation.EnterPhoneAnalytics
import kotlinx.coroutines.CoroutineDispatcher
import app.logging8.Logger2
import auth.vkid.mapping.VkidBindResultMapper
import model.VkidValidateAccountResult

interface EnterPhoneDependencies {

    val resultSource: ResultFlowSource

    val validateAccountUseCaseFactory: MailValidateAccountUseCase.UseCaseFactory<VkidValidateAccountResult>

    val coroutineDispatcher: CoroutineDispatcher

    val router: ResultCallback

    val logger: Logger2

    val analytics3: EnterPhoneAnalytics

    val authModel: AuthModel

    val countryAnalytics: CountrySelectionListener

    /**
     * The mapper named apiService is what the view model passes to
     * validateAccountUseCaseFactory.create to build its validation use case.
     */
    val apiService: VkidBindResultMapper

    val flavor: MailAuthFlavorInternal

}
