package ru.pelraro.cloud.ui.views;

import ru.pelraro.cloud.ui.base.Presenter;

/**
 * Presenter that starts the revision loads whose results reach its RevisionView.
 */
public interface RevisionPresenter extends Presenter<RevisionView> {
    void loadRevisions();
}
