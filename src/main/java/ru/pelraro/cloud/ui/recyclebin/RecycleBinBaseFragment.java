/*
 * Empty presenter type: all its behaviour comes from ServiceEventsActivityPresenter, and the
 * properties activity is parameterised with it.
 */
package ru.pelraro.cloud.ui.recyclebin;

import ru.pelraro.cloud.base.ActivityPresenterContract;
import ru.pelraro.cloud.base.ServiceEventsActivityPresenter;

public class RecycleBinBaseFragment extends ServiceEventsActivityPresenter implements ActivityPresenterContract {

}
