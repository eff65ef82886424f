/*
 * View callbacks for paged recycle bin loading: a loaded portion with its paging markers, or a
 * failure.
 */
package ru.pelraro.cloud.ui.recyclebin;

import ru.pelraro.cloud.ui.base.MvpView;
import ru.pelraro.cloud.utils.UInteger64;

public interface RecycleBinLoadListener extends MvpView<RecycleBinFragmentPresenter> {

	public void onDataLoaded(boolean isLastPortion, UInteger64 lastPageId, long newOldestDate);

	public void onFailure(Exception ex);
}
