package com.vk.autologin.internal

import android.content.Context
import autologin.JalsaVelInfoProviderFactory
import com.vk.autologin.VkAutoLoginCallback
import com.vk.jalsavel.client.VkIteratorJalsaVelInfoProvider

/**
 * Класс ищет пользователей для входа, по очереди опрашивая провайдеров поиска
 *
 * @param appContext аппликационный контекст
 * @param timeoutMillis тайм аут для каждого провайдера
 */
internal class AutoLoginUserSearch(appContext: Context, private val timeoutMillis: Long) {
    /**
     * Built once per instance; every searchUsers call draws from this provider's iterator, so one
     * instance walks the providers only once.
     */
    private val provider: VkIteratorJalsaVelInfoProvider = JalsaVelInfoProviderFactory().createJalsaVelInfoProvider(appContext)
    /**
     * Lazy and shared across calls: providers consumed by earlier searches are never asked again.
     */
    private val providerIterator by lazy { provider.providersIterator() }

    /**
     * Найти пользователей, подходящих для авто-логина с помощью обогатителей из списка
     *
     * @param onState функция обратного вызова, которая возвращает видоизменяемое состояние [AutoLoginState]
     */
    fun searchUsers(onState: (AutoLoginState) -> Unit) {
        // An exhausted iterator, including a repeat call after the last provider, reports
        // NotFoundUsers rather than an empty UsersFound.
        if (!providerIterator.hasNext()) {
            onState(VkAutoLoginCallback.Fail.NotFoundUsers.toFailState())
            return
        }
        val users = providerIterator.next().getJalsaVelInfos(timeoutMillis)
        // Checked after the provider runs so the caller learns whether asking again can still
        // yield anything.
        val isLastEnricher = !providerIterator.hasNext()
        // Пустой результат не последнего провайдера: переходим к следующему
        when {
            // Recurses synchronously, so each empty provider adds a stack frame and up to
            // timeoutMillis of blocking.
            users.isEmpty() && !isLastEnricher -> searchUsers(onState)
            else -> onState(AutoLoginState.UsersFound(users, isLastEnricher))
        }
    }
}
