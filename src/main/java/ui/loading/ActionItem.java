/*
 * Binds a clickable list row that shows a title, an optional subtitle and a progress bar. The
 * title comes either from a string resource or from a plain string, and textResId == -1 marks the
 * string case; setText2 switches an item to the string form. createViewHolder inflates the row and
 * wraps it in LoadingHolder, whose cached views bindItem fills on every bind. bindItem also dims
 * the row with a foreground drawable when it is not clickable.
 */
package ui.loading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem;

public class ActionItem extends ClickableAdapterItem {

    // -1 when the title is given as a string
    private int textResId;
    private String text;
    private String subtitle;
    private boolean showProgress;

    /**
     * Resource-id form: text stays null, and bindItem sets the title from the resource.
     */
    public ActionItem(int action_text_id, boolean showProgress, String subtitle, OnItemClickListener listener2) {
        clickListener = listener2;
        this.textResId = action_text_id;
        this.text = null;
        this.showProgress = showProgress;
        this.subtitle = subtitle;
    }

    public ActionItem(String action_text, boolean showProgress, String subtitle, OnItemClickListener listener2) {
        clickListener = listener2;
        this.textResId = -1;
        this.text = action_text;
        this.showProgress = showProgress;
        this.subtitle = subtitle;
    }

    /**
     * Setting textResId to -1 makes bindItem use this string even if the item was built with a
     * resource id; the change appears only when the row is bound again.
     */
    public void setText2(String text) {
        this.text = text;
        this.textResId = -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_load_more;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new LoadingHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void bindItem(final RecyclerView.ViewHolder holder2, int offsetPosition, int position, boolean selected) {
        LoadingHolder loadingHolder = (LoadingHolder) holder2;
        // Clearing the foreground when the row is clickable matters because a recycled holder may
        // still carry the overlay from an earlier non-clickable item.
        holder2.itemView.setEnabled(clickable);
        if (clickable) {
            ((FrameLayout) holder2.itemView).setForeground(null);
        } else {
            ((FrameLayout) holder2.itemView).setForeground(holder2.itemView.getContext().getResources().getDrawable(R.drawable.auth_code_list_item_bg_nonactive));
        }
        loadingHolder.setItem(this);

        // Only the resource-id branch calls showProgressState; the string branch sets the title
        // alone.
        if (textResId == -1) {
            loadingHolder.getTitleView().setText(text);
        } else {
            loadingHolder.getTitleView().setText(textResId);
            showProgressState(loadingHolder);
        }

        // A null subtitle hides the line but keeps its space (INVISIBLE), and the text is cleared
        // so a recycled row shows nothing left over.
        if (subtitle != null) {
            loadingHolder.getSubtitleView().setVisibility(View.VISIBLE);
            loadingHolder.getSubtitleView().setText(subtitle);
        } else {
            loadingHolder.getSubtitleView().setVisibility(View.INVISIBLE);
            loadingHolder.getSubtitleView().setText("");
        }

        // This block runs last, so it sets the final visibility of both the progress bar and the
        // subtitle view, whatever the steps above chose; with showProgress true the subtitle stays
        // hidden even when one was given.
        if (showProgress) {
            loadingHolder.getProgressBar().setVisibility(View.VISIBLE);
            loadingHolder.getSubtitleView().setVisibility(View.INVISIBLE);
        } else {
            loadingHolder.getProgressBar().setVisibility(View.INVISIBLE);
            loadingHolder.getSubtitleView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden view gives up its layout space.
     */
    private void showProgressState(LoadingHolder loadingHolder) {
        if(showProgress) {
            loadingHolder.getProgressBar().setVisibility(View.VISIBLE);
            loadingHolder.getSubtitleView().setVisibility(View.GONE);
        } else {
            loadingHolder.getProgressBar().setVisibility(View.GONE);
            loadingHolder.getSubtitleView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the row's views once per inflated row, so binds don't repeat findViewById.
     */
    private static class LoadingHolder extends ItemViewHolder {
        private TextView titleView;
        private TextView subtitleView;
        private ProgressBar progressBar;

        public LoadingHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(2131430912);
            subtitleView = (TextView) itemView.findViewById(R.id.tv_subtitle);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_load_more);
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getSubtitleView() {
            return subtitleView;
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }
    }
}
