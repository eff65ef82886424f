package ru.pelraro.cloud.ui.views;

import ru.pelraro.cloud.base.ActivityPresenterContract;
import ru.pelraro.cloud.base.ServiceEventsActivityPresenter;

/**
 * Presenter shared by activities that need only the service-event handling of the superclass.
 */
public class GenericActivityPresenter extends ServiceEventsActivityPresenter implements ActivityPresenterContract {
}
