package ru.pelraro.cloud.ui.views;

import ru.pelraro.cloud.ui.base.MvpView;

/**
 * The shared-folders screen as SharedFragmentPresenter drives it: an extra event reloads its data.
 */
public interface SharedFragmentView extends MvpView<SharedFragmentPresenter> {
    void onSharedDataChanged();
}
