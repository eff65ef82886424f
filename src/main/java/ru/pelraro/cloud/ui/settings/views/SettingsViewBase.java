/*
 * Declares an empty settings view base that only joins ServiceEventsActivityPresenter with
 * ActivityPresenterContract.
 */
package ru.pelraro.cloud.ui.settings.views;

import ru.pelraro.cloud.base.ServiceEventsActivityPresenter;
import ru.pelraro.cloud.base.ActivityPresenterContract;

public class SettingsViewBase extends ServiceEventsActivityPresenter implements ActivityPresenterContract {
}
