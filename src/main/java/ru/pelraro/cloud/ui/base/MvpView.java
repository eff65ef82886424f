/*
 * View side of the MVP pair; it receives its presenter through setPresenter.
 */
package ru.pelraro.cloud.ui.base;

public interface MvpView<P> {

    void setPresenter(P presenter);

}
