/*
 * Renders a non-interactive sidebar divider whose visible parts depend on a CONFIGURATION fixed at
 * construction. The factory inflates a single separator layout that holds three child views.
 * bindViewHolder switches each of the three on or off, so one holder type can draw all four
 * shapes. Rows of this type cannot be swiped.
 */
package ru.pelraro.cloud.ui.sidebar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.base.ViewHolderBinder;
import ru.pelraro.cloud.utils.ViewUtils2;

public class SeparatorItem extends SidebarBaseAdapter {

    /**
     * Fixed per item and read on every bind to decide which of the three views appear.
     */
    private final CONFIGURATION configuration;

    /**
     * TOP, BOTTOM and LINE each show exactly one view, and FULL shows all three.
     */
    public enum CONFIGURATION {
        TOP, BOTTOM, LINE, FULL
    }

    public SeparatorItem(CONFIGURATION configuration) {
        this.configuration = configuration;
    }

    /**
     * The no-argument form defaults to FULL, so top, line and bottom all show.
     */
    public SeparatorItem() {
        this.configuration = CONFIGURATION.FULL;
    }

    @Override
    public ViewHolderBinder.ViewHolderFactory getViewHolderFactory() {
        return new ViewHolderBinder.ViewHolderFactory() {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                // Passing parent with attachToRoot false gives the view its layout params, and
                // RecyclerView attaches the view itself.
                View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_item_separator, parent, false);
                return new SeparatorViewHolder(convertView);
            }
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isSelected) {

        // The cast assumes the holder came from this item's factory, and any other holder type
        // throws ClassCastException.
        SeparatorViewHolder viewHolder = (SeparatorViewHolder) holder;

        // Every branch sets all three visibilities because a recycled holder may still carry an
        // earlier separator's state. Switching on a null configuration throws
        // NullPointerException.
        switch (configuration) {
            case TOP:
                viewHolder.topSeparator.setVisibility(View.VISIBLE);
                // GONE rather than INVISIBLE, so hidden parts take no height. For example, TOP is
                // only as tall as the top view.
                viewHolder.lineSeparator.setVisibility(View.GONE);
                viewHolder.bottomSeparator.setVisibility(View.GONE);
                break;
            case BOTTOM:
                viewHolder.topSeparator.setVisibility(View.GONE);
                viewHolder.lineSeparator.setVisibility(View.GONE);
                viewHolder.bottomSeparator.setVisibility(View.VISIBLE);
                break;
            case LINE:
                viewHolder.topSeparator.setVisibility(View.GONE);
                viewHolder.lineSeparator.setVisibility(View.VISIBLE);
                viewHolder.bottomSeparator.setVisibility(View.GONE);
                break;
            case FULL:
                viewHolder.topSeparator.setVisibility(View.VISIBLE);
                viewHolder.lineSeparator.setVisibility(View.VISIBLE);
                viewHolder.bottomSeparator.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean isSwipeable() {
        return false;
    }

    /**
     * Looks up the three parts once per inflated view so that binding only toggles visibility.
     */
    public static class SeparatorViewHolder extends RecyclerView.ViewHolder {

        View topSeparator;
        View lineSeparator;
        View bottomSeparator;

        public SeparatorViewHolder(View itemView) {
            super(itemView);
            this.topSeparator = ViewUtils2.findView(itemView, R.id.top_separator);
            this.lineSeparator = ViewUtils2.findView(itemView, R.id.line_separator);
            this.bottomSeparator = ViewUtils2.findView(itemView, R.id.bottom_separator);
        }
    }

}
