/*
 * Forwards each CompoundButton check change to the static VkCheckboxItem.dispatchCheckedChanged.
 * It passes null first, then the stored item, the button and the new state. Of the constructor's
 * arguments, only the item is kept.
 */
package com.vk.core.view.components.checkbox;

import android.widget.CompoundButton;

public final class CheckboxItemListener implements CompoundButton.OnCheckedChangeListener {
    public final VkCheckboxItem item;

    public CheckboxItemListener(VkCheckboxItem.CheckedChangeListener listener, VkCheckboxItem item) {
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        com.vk.core.view.components.checkbox.VkCheckboxItem.dispatchCheckedChanged(null, item, view, isChecked);
    }
}
