/*
 * Holds the phone input state for the enter-phone screen and validates the account by phone
 * number. updatePhone and validateAccount drive the InputState flow. validateAccount shows
 * Loading, then calls the use case with isSignIn set to true and routes its outcome. Errors are
 * logged and emitted on errorEventFlow; results go through sendResult to the router and the shared
 * result flow. After each attempt the state returns to filled or empty, based on the phone passed
 * in.
 */
package com.vk.mail.auth.impl.feature.enterphone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.core.extensions.isFilled
import com.vk.mail.auth.contract.config.MailAuthFlavorInternal
import com.vk.mail.auth.impl.core.ui.mvvm.source.createSharedFlow
import com.vk.mail.auth.impl.core.ui.mvvm.source.createStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.auth.state2.InputState
import model.VkidValidateAccountResult
import res.StringRes

/**
 * ViewModel для ввода телефона. Содержит стейты, событие ошибки и функцию валидация аккаунта по номеру телефона.
 */
class EnterPhoneViewModel(
    private val dependencies: EnterPhoneDependencies,
) : ViewModel(), EnterPhoneDependencies by dependencies {

    private val inputState = createStateFlow<InputState>(InputState.InputEmpty)
    val state: StateFlow<InputState> = inputState

    internal val errorEvents = createSharedFlow<VkidValidateAccountResult.Error>()
    val errorEventFlow: SharedFlow<VkidValidateAccountResult.Error> = errorEvents

    private var phone: String = ""
    var country: Country? = null
        private set

    /**
     * The Mail flavor picks the mail-specific texts, and every other flavor uses the generic ones.
     */
    val primaryTextRes: Int = if (flavor == MailAuthFlavorInternal.Mail) StringRes.mailPrimaryText else StringRes.primaryText
    val secondaryTextRes: Int = if (flavor == MailAuthFlavorInternal.Mail) StringRes.mailSecondaryText else StringRes.secondaryText

    /**
     * The use case is created lazily, on the first validation, from the delegated factory and the
     * apiService mapper.
     */
    private val validateAccountUseCase by lazy { validateAccountUseCaseFactory.create(apiService) }

    init {
        // Screen opening is reported once per view model instance.
        analytics3.onScreenOpen()
    }

    override fun onCleared() {
        // Tells the router the screen is closed before the base class runs its own cleanup.
        router.onClosed()
        super.onCleared()
    }

    fun updateCountry(newCountry: Country) {
        country = newCountry
    }

    fun updatePhone(newPhone: String) {
        phone = newPhone
        inputState.value = if (newPhone.isFilled()) {
            InputState.InputFilled
        } else {
            InputState.InputEmpty
        }
    }

    fun setInputError(inputError: InputState.InputError) {
        inputState.value = inputError
    }

    /**
     * Метод для обновления состояния после попытки валидации аккаунта.
     */
    private fun applyPhoneState(phone: String) {
        inputState.value = if (phone.isFilled()) {
            InputState.InputFilled
        } else {
            InputState.InputEmpty
        }
    }

    /**
     * Метод для валидации аккаунта.
     */
    fun validateAccount(phone: String) {
        // Runs on the delegated dispatcher. The finally block resets the state even if validation
        // throws or the coroutine is cancelled, so the screen does not stay in Loading after the
        // attempt ends.
        viewModelScope.launch(coroutineDispatcher) {
            try {
                inputState.value = InputState.Loading
                val event = validateAccountUseCase.validateAccount(phone = phone, isSignIn = true)
                handleValidationResult(event)
            } finally {
                // Uses the phone argument, not the value last given to updatePhone. Any InputError
                // set during the attempt is overwritten here.
                applyPhoneState(phone)
            }
        }
    }

    /**
     * Метод для распределения по типу событий.
     */
    private fun handleValidationResult(event: VkidValidateAccountResult) {
        when (event) {
            is VkidValidateAccountResult.Error -> {
                logger.e(
                    """
                [EnterPhoneViewModel] Error occurred during account validation!
                Error type: ${event::class.java.simpleName}
                """.trimIndent(),
                )
                // The error is emitted in its own coroutine, so a suspended emit does not hold up
                // the validation coroutine or its finally block.
                viewModelScope.launch {
                    errorEvents.emit(event)
                }
            }

            is VkidValidateAccountResult.ResultEvent -> {
                analytics3.onSuccess()
                sendResult(event.result)
            }
        }
    }

    /**
     * Метод для обратной отправки результата.
     */
    fun sendResult(result: EnterPhoneResult2) {
        // Only a verification step result reports the country, and only when a country was chosen
        // and differs from the auth model's default. For example, choosing a non-default country
        // and then continuing sends onCountryDeselected with that country's id.
        if (result is EnterPhoneResult2.VerificationStepResult) {
            country?.let { country ->
                if (country != authModel.defaultCountry)
                    countryAnalytics.onCountryDeselected(country.id.toString())
            }
        }
        viewModelScope.launch {
            // The router receives the result's simple class name, such as "VerificationStepResult"
            // or "SignUpVKID", before the result itself is emitted to the shared result flow.
            val resultKey = result::class.java.simpleName
            logger.d("result = $resultKey")
            router.onResult(resultKey)
            resultSource.result.emit(result)
        }
    }
}
