/*
 * A list row that shows one string resource as a button label and hands taps on the whole row to
 * the listener given at construction, passing the item itself. setTextRes must run before the item
 * is bound, because bindItem passes textRes straight to setText.
 */
package app.ui.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem;

public class ButtonAdapter extends ClickableAdapterItem {
    /**
     * String resource id for the label, set through setTextRes and read on every bind.
     */
    private int textRes;

    private ClickableAdapterItem.OnItemClickListener listener;

    public ButtonAdapter(ClickableAdapterItem.OnItemClickListener listener) {
        this.listener = listener;
    }

    private void handleClick(View v) {
        // Passes this item rather than the tapped view, so one listener can serve several items.
        listener.onItemClick(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adp_button;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new ButtonViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int viewType, boolean selected) {
        ButtonViewHolder viewHolder = (ButtonViewHolder) holder;

        viewHolder.titleView.setText(textRes);

        // The click listener is attached again on every bind because a recycled holder may last
        // have served another item.
        viewHolder.itemView.setOnClickListener(view -> handleClick(view));
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public ButtonAdapter setTextRes(int stringRes) {
        this.textRes = stringRes;
        return this;
    }

    private static class ButtonViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.buttonTitle);
        }
    }
}
