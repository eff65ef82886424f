/*
 * Base for the deep-link row binders. It holds the RecyclerView holder whose views are bound, the
 * mime icon map and an OnItemMovedListener. Every tap on a row becomes an adapter.onItemMoved call
 * with an action code and the row's adapter position. Subclasses call bindClickListeners from
 * their bind methods. setHolder must be called before binding and setAdapter before any click,
 * because those steps read the fields. The popup from the menu button passes the chosen item's id
 * as the action code.
 */
package ru.pelraro.cloud.ui.deeplink.holders;

import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.views.materialui.ResettableHolder;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.OnItemMovedListener;
import ru.pelraro.cloud.utils.FileUtils;

public abstract class DeepLinkViewHolder<H extends RecyclerView.ViewHolder> implements ResettableHolder {

    protected H holder;
    protected Map<Integer, FileUtils.IconResources> mimeTypeIcons;
    protected OnItemMovedListener adapter;


    public DeepLinkViewHolder() {
    }

    /**
     * isRoot is captured when the listeners are bound, so the popup follows the root state of that
     * bind.
     */
    private View.OnClickListener createMenuClickListener(final RecyclerView.ViewHolder holder, boolean isRoot) {
        return v -> onMenuClicked(holder, isRoot, v);
    }

    private View.OnClickListener createMoreClickListener(final RecyclerView.ViewHolder holder) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so it follows moves made
                // since binding; RecyclerView returns NO_POSITION (-1) while the holder's position
                // is pending.
                adapter.onItemMoved(12, holder.getAdapterPosition());
            }
        };
    }

    private View.OnClickListener createOpenClickListener(final RecyclerView.ViewHolder holder) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.onItemMoved(1, holder.getAdapterPosition());
            }
        };
    }

    private View.OnLongClickListener createLongClickListener(final RecyclerView.ViewHolder holder) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press sends the same code as the select icon, and returning true consumes
                // it so no regular click follows.
                adapter.onItemMoved(12, holder.getAdapterPosition());
                return true;
            }
        };
    }

    private void onMenuClicked(RecyclerView.ViewHolder holder, boolean isRoot, View view) {
        showMenu(view, holder, isRoot);
    }

    private boolean onMenuItemClicked(RecyclerView.ViewHolder holder, MenuItem item) {
        adapter.onItemMoved(item.getItemId(), holder.getAdapterPosition());
        return true;
    }

    private void showMenu(View v, RecyclerView.ViewHolder holder, boolean isRoot) {
        if (v == null) {
            return;
        }
        int style = 2132148566;
        ContextThemeWrapper context = new ContextThemeWrapper(v.getContext(), style);
        PopupMenu menu = new PopupMenu(context, v, Gravity.TOP | Gravity.START, 0, style);
        final MenuInflater inflater = menu.getMenuInflater();
        inflater.inflate(2131755021, menu.getMenu());
        MenuItem item = menu.getMenu().findItem(R.id.action_mode_delete);
        if (item != null) {
            // Delete is hidden for root items.
            item.setVisible(!isRoot);
        }
        // The chosen item is passed on by its menu id, so menu item ids serve as action codes for
        // the adapter.
        menu.setOnMenuItemClickListener(item1 -> onMenuItemClicked(holder, item1));
        menu.show();
    }


    protected void bindClickListeners(View fileIcon, View menuIcon, boolean isNull, boolean isRoot) {
        // isNull marks a placeholder row; all four listeners are cleared so a reused view keeps no
        // handlers bound for an earlier item.
        if (isNull) {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            fileIcon.setOnClickListener(null);
            menuIcon.setOnClickListener(null);
        } else {
            holder.itemView.setOnClickListener(createOpenClickListener(holder));
            holder.itemView.setOnLongClickListener(createLongClickListener(holder));
            menuIcon.setOnClickListener(createMenuClickListener(holder, isRoot));
            fileIcon.setOnClickListener(createMoreClickListener(holder));
        }
    }

    public void setAdapter(OnItemMovedListener adapter) {
        this.adapter = adapter;
    }

    public void setHolder(H holder) {
        this.holder = holder;
    }

    public void setMimeTypeIcons(Map<Integer, FileUtils.IconResources> mimeTypeIcons) {
        this.mimeTypeIcons = mimeTypeIcons;
    }
}
