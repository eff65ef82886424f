package ru.pelraro.cloud.di.module.ui

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

import ru.pelraro.cloud.ui.theme.ThemeInteractor
import ru.pelraro.cloud.utils.Preferences

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Offers a companion function that builds ThemeInteractor from providers of preferences and remote
 * params, a coroutine scope and two dispatchers. The interface declares no members of its own, so
 * callers invoke the companion function directly.
 */
interface ThemeInteractorFactory {

    companion object {
        /**
         * The function takes mainDispatcher before ioDispatcher but passes ioDispatcher first to
         * ThemeInteractor. Both are CoroutineDispatcher, so any reordering still compiles, and the
         * call must be checked against the constructor by hand.
         */
        fun createThemeInteractor(
            preferencesProvider: Provider<Preferences>,
            remoteParamsProvider: Provider<RemoteParams>,
            scope: CoroutineScope,
            mainDispatcher: CoroutineDispatcher,
            ioDispatcher: CoroutineDispatcher,
        ): ThemeInteractor = ThemeInteractor(
            preferencesProvider,
            remoteParamsProvider,
            scope,
            ioDispatcher,
            mainDispatcher,
        )
    }

}
