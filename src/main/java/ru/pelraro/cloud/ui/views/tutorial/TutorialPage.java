/*
 * Declares an empty presenter whose behaviour comes entirely from ServiceEventsActivityPresenter.
 */
package ru.pelraro.cloud.ui.views.tutorial;

import ru.pelraro.cloud.base.ActivityPresenterContract;
import ru.pelraro.cloud.base.ServiceEventsActivityPresenter;

public class TutorialPage extends ServiceEventsActivityPresenter implements ActivityPresenterContract {

}
