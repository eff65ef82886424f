package com.vk.mail.auth.impl.core.domain.validation.usecase

import auth2.AuthOutcome
import mappers.ResultMapper

/**
 * Use case валидации аккаунта
 */
abstract class MailValidateAccountUseCase<R>(
    private val resultMapper: ResultMapper<R>,
) {

    /**
     * Проверяет аккаунт.
     *
     * @param login логин аккаунт
     * @param isLoginPhone является ли логин номером телефона
     * @return результат валидации аккаунта
     */
    suspend operator fun invoke(login: String, isLoginPhone: Boolean = false): R {
        // The subclass does the check. The mapper then turns the raw AuthOutcome into R, given the
        // login, the afterBrivaZo flag and the data.
        val result = performValidation(login, isLoginPhone)
        return resultMapper.map(login, result.data, result.afterBrivaZo)
    }

    /**
     * Выполняет логику проверки аккаунта
     *
     * @param login логин аккаунта
     * @param isLoginPhone является логин телефоном
     * @return результат в виде [AuthOutcome]
     */
    protected abstract suspend fun performValidation(login: String, isLoginPhone: Boolean): AuthOutcome

    /**
     * Фабрика для создания экземпляров [MailValidateAccountUseCase]
     */
    fun interface UseCaseFactory<R> {
        /**
         * Lets the caller pick a mapper per result type R without knowing which validation
         * subclass is built.
         */
        fun create(resultMapper: ResultMapper<R>): MailValidateAccountUseCase<R>
    }
}
