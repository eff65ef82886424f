package com.vk.auth.main

import com.vk.jalsavel.JalsaVelInfo

/**
 * Реализация этого интерфейса позволяет передавать silent token авторизации.
 */
interface JalsaVelProvider {

    /**
     * Возвращает access token пользователя.
     *
     * При неудаче возвращается result с [JalsaVelResult.JalsaVelError].
     */
    @Throws(InterruptedException::class)
    fun authenticate(user: JalsaVelInfo, modifiedUser: VkFastLoginModifiedUser?, source: JalsaVelSource): JalsaVelResult

    /**
     * Результат вызова функции [authenticate].
     */
    sealed class JalsaVelResult {

        /**
         * Silent auth успешен, пользователь считается авторизованным.
         * @property[accessToken] токен доступа пользователя.
         * @property[uid] идентификатор авторизованного пользователя.
         */
        data class JalsaVelSuccess(
            val accessToken: String,
            val uid: Long
        ) : JalsaVelResult() {
            /**
             * Overrides the data-class toString so the output is prefixed "Success" instead of the
             * class name.
             */
            override fun toString(): String {
                return "Success(accessToken=$accessToken, uid=$uid)"
            }
        }

        /**
         * Silent auth завершился с ошибкой, пользователь не считается авторизованным.
         * @property[cause] ошибка, которая привела к неуспешному завершению авторизации.
         * @property[message] сообщение о причине неуспешного завершения авторизации.
         * @property[silentTokenWasUsed] имел ли место вызов API со silent token.
         */
        data class JalsaVelError(
            val cause: Throwable?,
            val message: String?,
            val silentTokenWasUsed: Boolean = true
        ) : JalsaVelResult() {
            /**
             * The output is prefixed "Error" instead of the class name that the data-class default
             * toString would print.
             */
            override fun toString(): String {
                return "Error(cause=$cause, message=$message, silentTokenWasUsed=$silentTokenWasUsed)"
            }
        }

    }

    /**
     * STUB never contacts any service; every call returns an error with a NotImplementedError as
     * its cause.
     */
    companion object {
        /**
         * Не резолвит [JalsaVelResult] и всегда возвращает ошибку.
         */
        val STUB: JalsaVelProvider = object : JalsaVelProvider {
            // The default silentTokenWasUsed = true is kept here, so callers see the stub's error
            // as if an API call with the silent token had been made.
            override fun authenticate(user: JalsaVelInfo, modifiedUser: VkFastLoginModifiedUser?, source: JalsaVelSource): JalsaVelResult {
                return JalsaVelResult.JalsaVelError(NotImplementedError(), "silent tokens are not supported!")
            }
        }
    }

}
