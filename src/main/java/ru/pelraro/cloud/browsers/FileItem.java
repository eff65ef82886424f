/*
 * Binds a File to a browser list row and turns taps on that row into calls to the shared click
 * listener. bindItem attaches the listeners and sets the overlay, check, badge and name views from
 * the item's flags. enableSelection and enableDimming are chained after the constructor and must
 * run before binding, because bindItem reads their flags. Each tap stores a tag value in the item
 * before the listener is called, so the listener can read tag to tell which kind of tap happened.
 */
package ru.pelraro.cloud.browsers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.views.materialui.DetailedItemHolder;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem;
import ru.pelraro.cloud.uikit.widget.CheckableRelativeLayout;

public class FileItem extends ClickableAdapterItem implements View.OnClickListener, View.OnLongClickListener {
    public File file;
    private boolean selectionMode;
    private boolean dimmed;
    private boolean checkVisible;

    public FileItem(File file) {
        this.file = file;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_browser;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new DetailedItemHolder(LayoutInflater.from(parent.getContext()).inflate(this.getLayoutId(), parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int viewType, boolean payloadOnly) {
        DetailedItemHolder hld = (DetailedItemHolder)holder;
        if(!checkVisible) {
            holder.itemView.setOnClickListener(this);
        }

        hld.overlayView.setVisibility(checkVisible ? View.VISIBLE : View.GONE);
        // In selection mode no long-click or more-button listener is attached here, and the more
        // button also gets one only while the item is enabled.
        if (!this.selectionMode) {
            hld.itemView.setOnLongClickListener(this);
            if (isEnabled()) {
                hld.moreButton.setOnClickListener(this);
            }
        }

        hld.checkView.setVisibility(dimmed ? View.GONE : View.VISIBLE);
        this.position = position;

        hld.primaryText.setText(this.file.getName());
        ((CheckableRelativeLayout)hld.itemView).setChecked(isSelected());
        hld.badgeView.setVisibility(isSelected() ? View.VISIBLE : View.GONE);
    }

    public FileItem enableSelection() {
        this.selectionMode = true;
        return this;
    }

    @Override
    public void onClick(View view) {
        if (this.clickListener != null) {
            // A tap on the more button sets tag to 1, and a tap anywhere else sets it to -1.
            this.tag = view.getId() == R.id.more ? 1 : -1;
            this.clickListener.onItemClick(this);
        }

    }

    @Override
    public boolean onLongClick(View view) {
        if (this.clickListener != null) {
            // A long press sets the same tag value as the more button, so the listener cannot tell
            // the two apart.
            this.tag = 1;
            this.clickListener.onItemClick(this);
            return true;
        } else {
            return false;
        }
    }

    public FileItem enableDimming() {
        this.dimmed = true;
        return this;
    }
}
