/*
 * Declares an ActivityPresenterContract presenter whose whole behaviour comes from
 * ServiceEventsActivityPresenter.
 */
package ru.pelraro.cloud.ui.views;

import ru.pelraro.cloud.base.ActivityPresenterContract;
import ru.pelraro.cloud.base.ServiceEventsActivityPresenter;

public class PlainFolderBrowserFragment extends ServiceEventsActivityPresenter implements ActivityPresenterContract {}
