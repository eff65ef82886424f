package ru.pelraro.cloud.ui.views.tutorial;

import ru.pelraro.cloud.base.PresenterActivity;

/**
 * The pager tutorial screen PresenterInjector links to its TutorialPage presenter.
 */
public class PagerTutorialActivity extends PresenterActivity<TutorialPage> {
}
