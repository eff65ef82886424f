/*
 * Presenter base that adds nothing to BasePresenter beyond also declaring the Presenter interface.
 */
package ru.pelraro.cloud.base;

import ru.pelraro.cloud.ui.base.BasePresenter;
import ru.pelraro.cloud.ui.base.MvpView;
import ru.pelraro.cloud.ui.base.Presenter;

public class BaseScreen<V extends MvpView> extends BasePresenter<V> implements Presenter<V> {

}
