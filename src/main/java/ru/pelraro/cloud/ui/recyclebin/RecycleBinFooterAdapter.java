/*
 * List row holding one clickable text view whose text and click listener are set in bindItem. The
 * constructor picks a tablet layout when the screen has the large-screen feature. createViewHolder
 * inflates whichever layout was chosen.
 */
package ru.pelraro.cloud.ui.recyclebin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem;
import ru.pelraro.cloud.utils.ScreenUtils;

public class RecycleBinFooterAdapter extends ClickableAdapterItem {

    /**
     * Receives clicks on the row's text view.
     */
    public interface OnActionClickListener {
        void onActionClick(View view);
    }

    private int layoutId = R.layout.item_recycle_bin_action;

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.recycle_bin_action_text);
        }
    }

    private OnActionClickListener listener;

    private final String text;

    public RecycleBinFooterAdapter(Context context, OnActionClickListener listener, String text) {
        this.listener = listener;
        this.text = text;
        // The choice is made once per adapter item, from the context given at construction.
        if(ScreenUtils.hasLargeScreenFeature(context)) {
            layoutId = R.layout.item_recycle_bin_action_tablet;
        }
    }

    @Override
    public int getLayoutId() {
        // Returns 0; createViewHolder uses layoutId instead.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        return new FooterViewHolder(v);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position,
                         int selection, boolean useSeparator) {

        final FooterViewHolder actionHolder = (FooterViewHolder) holder;

        // A null text leaves the layout's own text in place.
        if (text != null) {
            actionHolder.textView.setText(text);
        }

        // Set on each bind, replacing the holder's previous listener; with a null listener, clicks
        // do nothing.
        actionHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onActionClick(v);
                }
            }
        });
    }
}
