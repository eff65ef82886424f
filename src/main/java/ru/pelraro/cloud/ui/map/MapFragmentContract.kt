package ru.pelraro.cloud.ui.map

import ru.pelraro.cloud.ui.base.MvpView

interface MapFragmentContract : MvpView<MapFragmentPresenter>
