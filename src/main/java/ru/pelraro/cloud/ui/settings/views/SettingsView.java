/*
 * Pairs with SettingsPresenter through type parameters, adding input control and a failed-change
 * callback.
 */
package ru.pelraro.cloud.ui.settings.views;

import ru.pelraro.cloud.ui.base.Presenter;

public interface SettingsView extends Presenter<SettingsPresenter> {
    void setInputEnabled(boolean enabled);
    void onPinChangeFailed();
}
