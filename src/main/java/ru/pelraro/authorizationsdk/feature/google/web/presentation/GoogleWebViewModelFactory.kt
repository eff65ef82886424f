/*
 * Declares a ViewModelCreator fixed to GoogleWebAuthViewModel, with no members of its own.
 */
package ru.pelraro.authorizationsdk.feature.google.web.presentation

import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator

internal interface GoogleWebViewModelFactory : ViewModelCreator<GoogleWebAuthViewModel>
