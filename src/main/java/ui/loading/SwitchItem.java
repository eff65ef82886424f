/*
 * Binds a list row with a title and a toggle view, where the title comes from a string resource or
 * from a plain string (textResId == -1 for the string case). Every field is final, so an item's
 * title and listener are fixed at construction. bindItem greys out non-clickable rows with a
 * foreground drawable, sets the title, and attaches the listener to the toggle view rather than to
 * the whole row.
 */
package ui.loading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem;

public class SwitchItem extends ClickableAdapterItem {

    // -1 when the title is given as a string
    private final int textResId;
    private final String text;
    private final View.OnClickListener clickListener3;

    public SwitchItem(final int action_text_id, final View.OnClickListener listener) {
        this.textResId = action_text_id;
        this.text = null;
        this.clickListener3 = listener;
    }

    public SwitchItem(final String action_text, final View.OnClickListener listener) {
        this.text = action_text;
        this.textResId = -1;
        this.clickListener3 = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_switch;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(final ViewGroup parent, final int viewType) {
        return new ButtonHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void bindItem(final RecyclerView.ViewHolder holder2, final int offsetPosition, final int position, final boolean selected) {
        ButtonHolder buttonHolder = (ButtonHolder) holder2;
        holder2.itemView.setEnabled(clickable);
        if (clickable) {
            ((FrameLayout) holder2.itemView).setForeground(null);
        } else {
            ((FrameLayout) holder2.itemView).setForeground(holder2.itemView.getContext().getResources().getDrawable(R.drawable.auth_code_list_item_bg_nonactive));
        }
        if (textResId != -1) {
            buttonHolder.titleView.setText(textResId);
        } else {
            buttonHolder.titleView.setText(text);
        }
        // Set on every bind, so a recycled holder drops the previous item's listener; a null
        // listener clears it.
        buttonHolder.actionView.setOnClickListener(clickListener3);
    }


    /**
     * A non-static inner class, so each holder keeps a reference to the SwitchItem that created
     * it.
     */
    private class ButtonHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        View actionView;

        public ButtonHolder(final View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(2131430912);
            actionView = itemView.findViewById(R.id.cb_toggle);
        }
    }

}
