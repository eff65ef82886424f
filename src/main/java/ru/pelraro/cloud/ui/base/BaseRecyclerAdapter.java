/*
 * Holds a list of self-binding items and serves them to a RecyclerView. Each item's class hashCode
 * is its view type, and the first item of a class registers that class's view-holder factory.
 * Binding is delegated to the item, with a flag marking the one selected position.
 */
package ru.pelraro.cloud.ui.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseRecyclerAdapter<T extends ViewHolderBinder> extends RecyclerView.Adapter {
    protected List<T> items = new ArrayList<>();
    protected Map<Integer, ViewHolderBinder.ViewHolderFactory> viewFactories = new HashMap<>();
    protected int selectedPosition = RecyclerView.NO_POSITION;

    public int addItem(T item) {
        items.add(item);
        // Only the first item of each class supplies a factory; later items of that class reuse
        // it, which lets onCreateViewHolder map a view type back to a factory.
        if(viewFactories.containsKey(item.getClass().hashCode()) == false) {
            viewFactories.put(item.getClass().hashCode(), item.getViewHolderFactory());
        }

        return items.size()-1;
    }

    public T getItem(int position) {
        if(position >= 0 && position < items.size())
            return items.get(position);
        else
            return null;
    }

    public int getSelectedPosition() {
        // With no items the stored selection is ignored and NO_POSITION is reported.
        if (items.size() < 1) {
            return RecyclerView.NO_POSITION;
        }
        return selectedPosition;
    }

    public void setSelectedPosition(int selected) {
        if (selectedPosition != selected) {
            selectedPosition = selected;
            // A full rebind is used so that both the previously and the newly selected rows redraw
            // their selected flag.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getClass().hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        items.get(i).bindViewHolder(viewHolder, i, selectedPosition == i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return viewFactories.get(i).createViewHolder(viewGroup);
    }

    public interface ItemClickListener {
        void onItemClick(View v, int i);
    }

}
