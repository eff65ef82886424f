package ru.pelraro.cloud.feature.protectionandsecurity.pincode

import ru.pelraro.cloud.ui.base.BasePresenter
import ru.pelraro.cloud.ui.base.MvpView

/**
 * Presenter of the PIN check screen; the screen does its work itself, so this only keeps the
 * screen linked to the presenter registry.
 */
class DefaultPinCodePresenter : BasePresenter<MvpView<*>>()
