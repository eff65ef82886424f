package ru.pelraro.cloud.ui.mvp;

/**
 * A screen whose presenter is kept by {@link PresenterRegistry} across configuration changes; the
 * registry hands it the new or restored presenter.
 */
public interface PresentingView<P extends BasePresenter> {
    void setPresenter(P presenter);
}
