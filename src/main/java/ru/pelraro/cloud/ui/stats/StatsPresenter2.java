/*
 * Presenter side of a stats page: the fragment passes it the current share model on every bind and
 * every share click.
 */
package ru.pelraro.cloud.ui.stats;

import ru.pelraro.cloud.ui.base.Presenter;

public interface StatsPresenter2 extends Presenter<StatsView2> {

    void onShareClicked(StatShareModel shareModel);
}
