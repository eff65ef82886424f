/*
 * Declares a ViewModelCreator fixed to GoogleViewModel, with no members of its own.
 */
package ru.pelraro.authorizationsdk.feature.google.nativelib.presentation

import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator

internal interface GoogleNativeViewModelFactory : ViewModelCreator<GoogleViewModel>
