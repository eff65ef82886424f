/*
 * Declares four PIN-event callbacks for one side of a paired contract typed against SettingsView.
 */
package ru.pelraro.cloud.ui.settings.views;

import ru.pelraro.cloud.ui.base.MvpView;

public interface SettingsPresenter extends MvpView<SettingsView> {
    void onPinSaved();
    void onPinRequested();
    void onPinCleared();
    void onPinError();
}
