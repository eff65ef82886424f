package com.vk.core.view.components.check;

import android.widget.CompoundButton;

/**
 * Routes CompoundButton check changes for the bound item to its CheckListener, with the row as
 * the view (what VkCheckCircleItem.setListener does).
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final VkCheckCircleItem.CheckListener listener;
    public final VkCheckCircleItem item;

    public CheckChangeListener(VkCheckCircleItem.CheckListener listener, VkCheckCircleItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        if (listener != null) listener.onCheckedChanged(item, isChecked);
    }
}
