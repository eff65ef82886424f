package holders;

import android.view.View;

import ru.pelraro.cloud.ui.syncbar.SyncBarViewHolder;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.OnItemMovedListener;

/**
 * Base row holder of the list adapters: subclasses report clicks through itemListener (null for rows without clicks).
 */
public abstract class BaseSearchViewHolder<T> extends SyncBarViewHolder<T> {
    protected final OnItemMovedListener itemListener;

    public BaseSearchViewHolder(View itemView, OnItemMovedListener itemListener) {
        super(itemView);
        this.itemListener = itemListener;
    }
}
