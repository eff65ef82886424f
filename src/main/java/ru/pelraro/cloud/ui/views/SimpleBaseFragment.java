/*
 * Empty subclass that only marks ServiceEventsActivityPresenter as implementing
 * ActivityPresenterContract.
 */
package ru.pelraro.cloud.ui.views;

import ru.pelraro.cloud.base.ActivityPresenterContract;
import ru.pelraro.cloud.base.ServiceEventsActivityPresenter;

public class SimpleBaseFragment extends ServiceEventsActivityPresenter implements ActivityPresenterContract {
}
