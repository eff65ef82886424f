/*
 * Presenter contract for the stats screen: share takes the model of the visible page.
 */
package ru.pelraro.cloud.ui.stats;

import ru.pelraro.cloud.base.ActivityPresenterContract;

public interface StatsPresenter extends ActivityPresenterContract<StatsView> {
    void share(StatShareModel statModel);
}
