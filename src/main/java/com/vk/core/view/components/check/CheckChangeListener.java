package com.vk.core.view.components.check;

import android.widget.CompoundButton;

/**
 * Routes CompoundButton check changes for the bound item to
 * VkCheckCircleItem.notifyCheckedChanged.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final VkCheckCircleItem item;

    public CheckChangeListener(VkCheckCircleItem.OnCheckedChangeListener listener, VkCheckCircleItem item) {
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        com.vk.core.view.components.check.VkCheckCircleItem.notifyCheckedChanged(null, item, view, isChecked);
    }
}
