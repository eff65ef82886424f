/*
 * Base RecyclerView holder with an optional callback; callRecycle runs it for holders of this type
 * and does nothing for any other holder.
 */
package ru.pelraro.cloud.ui.syncbar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class SyncBarBaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * runRecycleCallback skips the call while this is null.
     */
    private Function0<Unit> recycleCallback;

    public SyncBarBaseViewHolder(View rootView) {
        super(rootView);
    }

    protected void runRecycleCallback() {
        if (recycleCallback != null) {
            recycleCallback.invoke();
        }
    }

    public static void callRecycle(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof SyncBarBaseViewHolder) {
            ((SyncBarBaseViewHolder) viewHolder).runRecycleCallback();
        }
    }
}
