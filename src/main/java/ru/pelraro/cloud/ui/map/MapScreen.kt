package ru.pelraro.cloud.ui.map

import ru.pelraro.cloud.base.ActivityViewContract
import ru.pelraro.cloud.base.ServiceEventsActivityPresenter

/** Presenter of MapActivity (PresenterInjector links the two). */
class MapScreen : ServiceEventsActivityPresenter<ActivityViewContract<*>>()
