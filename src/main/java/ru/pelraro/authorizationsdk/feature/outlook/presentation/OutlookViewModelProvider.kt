/*
 * Declares a ViewModelCreator specialised to OutlookViewModel, adding no members.
 */
package ru.pelraro.authorizationsdk.feature.outlook.presentation

import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator

internal interface OutlookViewModelProvider : ViewModelCreator<OutlookViewModel>
