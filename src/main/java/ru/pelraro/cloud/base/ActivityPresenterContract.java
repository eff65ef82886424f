/*
 * Presenter contract for activities, binding its view type to ActivityViewContract.
 */
package ru.pelraro.cloud.base;

import ru.pelraro.cloud.ui.base.Presenter;

public interface ActivityPresenterContract<V extends ActivityViewContract> extends Presenter<V> {
}
