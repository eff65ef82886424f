/*
 * One-off commands the splash view model sends its activity: open billing or close.
 */
package ru.pelraro.cloud.ui.splash.paidrollbackdivkit

import team.vk.cloud.core.arch.viewmodel.UiEffect

sealed class PaidRollbackEvsaNixEffect : UiEffect {
    object OpenBilling : PaidRollbackEvsaNixEffect()
    object CloseScreen : PaidRollbackEvsaNixEffect()
}
