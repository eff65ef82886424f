/*
 * Exposes creation of YandexViewModel through the shared ViewModelCreator contract.
 */
package ru.pelraro.authorizationsdk.feature.yandex.presentation

import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator

internal interface YandexViewModelProvider : ViewModelCreator<YandexViewModel>
