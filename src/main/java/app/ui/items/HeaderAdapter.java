/*
 * A tappable header row with a fixed title string and an optional subtitle; taps hand this item to
 * the listener given at construction. The subtitle comes from setTitle and appears on the next
 * bind, and a null title hides it.
 */
package app.ui.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem;

public final class HeaderAdapter extends ClickableAdapterItem {
    private String title;
    private final ClickableAdapterItem.OnItemClickListener listener;

    public HeaderAdapter(ClickableAdapterItem.OnItemClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adp_tap_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int viewType, boolean selected) {
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;

        // The main line is always the back_up string; the title field fills only the subtitle.
        viewHolder.titleView.setText(R.string.back_up);

        if (title == null) {
            // INVISIBLE keeps the row's height the same with or without a subtitle, and clearing
            // the text stops a recycled holder from showing an old one.
            viewHolder.subtitleView.setVisibility(View.INVISIBLE);
            viewHolder.subtitleView.setText("");
        } else {
            viewHolder.subtitleView.setText(title);
            viewHolder.subtitleView.setVisibility(View.VISIBLE);
        }

        viewHolder.attachClickListener();
    }

    /**
     * @param title Строка для отображения вторым слоем
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A non-static inner class, so onClick can reach the outer listener and pass
     * HeaderAdapter.this.
     */
    private final class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView;
        private TextView subtitleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.headerTitle);
            subtitleView = itemView.findViewById(R.id.subtitleView);
        }

        private void attachClickListener() {
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With a null listener, taps do nothing.
            if (listener != null) {
                listener.onItemClick(HeaderAdapter.this);
            }
        }
    }
}
