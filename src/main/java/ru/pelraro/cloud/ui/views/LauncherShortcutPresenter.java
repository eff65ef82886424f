package ru.pelraro.cloud.ui.views;

import ru.pelraro.cloud.base.ActivityPresenterContract;
import ru.pelraro.cloud.base.ServiceEventsActivityPresenter;

/**
 * Presenter of the launcher-shortcut folder picker; all behaviour comes from the superclass.
 */
public class LauncherShortcutPresenter extends ServiceEventsActivityPresenter implements ActivityPresenterContract {
}
