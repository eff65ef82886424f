/*
 * Serves RecyclerView from an ordered list of AdapterItem rows. Position lookups read the list,
 * while holder creation is delegated to an item registered under the requested view type. Each add
 * also records the item in a map keyed by view type, and the last item added for a type builds
 * every holder of that type. Removals and clears change only the list, so a view type can still be
 * created after all its items are gone.
 */
package ru.pelraro.cloud.ui.views.materialui.arrayadapters;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseItemAdapter<T extends AdapterItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * List order is display order, and adapter positions index this list directly.
     */
    private ArrayList<T> items = new ArrayList<>(10);
    private SparseArray<T> itemsByViewType = new SparseArray<>();

    public int addItem(T item) {
        items.add(item);
        itemsByViewType.put(item.getViewType(), item);
        // The new item is always appended, so its position is the last index.
        return items.size() - 1;
    }

    public void addItems(List<T> items) {
        for (T item : items) {
            this.items.add(item);
            itemsByViewType.put(item.getViewType(), item);
        }
    }

    public void clearItems() {
        this.items.clear();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void clearAll() {
        items.clear();
    }

    public boolean removeItemAt(int position) {
        // A position out of range returns false instead of throwing.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            return true;
        } else {
            return false;
        }
    }

    public boolean removeItem(T item) {
        return items.remove(item);
    }

    public boolean removeItemsByViewType(int viewType) {
        boolean result = false;
        Iterator<T> adapterItem = items.iterator();

        while (adapterItem.hasNext()) {
            if (adapterItem.next().getViewType() == viewType) {
                adapterItem.remove();
                result = true;
            }
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from hashCode, so they stay stable only while the item's hashCode does.
        return items.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        items.get(position).bindViewHolder(holder, position, getItemCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return itemsByViewType.get(viewType).createViewHolder(parent, viewType);
    }
}
