/*
 * Binds the sidebar storage row. It reads used and total space from Preferences, picks a warning
 * or a normal text and color, fills a circular progress bar with the used percentage, and tints
 * and wires an action button. The chosen color reaches both the bar and the button's fill layer.
 * Button clicks go to the listener set through setClickListener, with the position passed to this
 * bind.
 */
package ru.pelraro.cloud.ui.sidebar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.base.ViewHolderBinder;
import ru.pelraro.cloud.ui.widget.CircleProgressBarNew;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.ViewUtils2;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UInteger64;

public class SidebarStorageAdapter extends SidebarBaseAdapter {

    public SidebarStorageAdapter(SidebarHelper.SidebarAction action) {
        sidebarAction = action;
    }

    /**
     * Passes a precision of 3 to FileUtils for every size shown in the row.
     */
    private String formatSize(Context context, long bytes) {
        return FileUtils.formatSizeWithPrecision(context, 3, bytes);
    }

    /**
     * Only a LayerDrawable background that has a layer with the id button_background_fill is
     * tinted. Shape, gradient and color layers each take the color their own way. Any other
     * background or layer type is left as it is.
     */
    private void tintButtonBackground(Button button, int color) {
        Drawable background = button.getBackground();
        if (background instanceof LayerDrawable) {
            Drawable progressFillDrawable = ((LayerDrawable) background).findDrawableByLayerId(R.id.button_background_fill);

            if (progressFillDrawable instanceof ShapeDrawable) {
                ((ShapeDrawable) progressFillDrawable).getPaint().setColor(color);
                return;
            }
            if (progressFillDrawable instanceof GradientDrawable) {
                ((GradientDrawable) progressFillDrawable).setColor(color);
                return;
            }
            if (progressFillDrawable instanceof ColorDrawable) {
                ((ColorDrawable) progressFillDrawable).setColor(color);
            }
        }
    }

    /**
     * The button itself is passed as the clicked view, so the listener sees the button rather than
     * the whole row.
     */
    private void setButtonClickListener(Button button, final RecyclerView.ViewHolder holder, final int position) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public ViewHolderBinder.ViewHolderFactory getViewHolderFactory() {
        return new ViewHolderFactory() {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // attachToRoot is false because RecyclerView adds the row view to the parent
                // itself.
                final View itemView = inflater.inflate(2131624878, parent, false);
                return new StorageViewHolder(itemView);
            }
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position, boolean highlighted) {
        final StorageViewHolder holder = (StorageViewHolder) viewHolder;

        final Context context = holder.storageText.getContext();

        UInteger64 used;
        UInteger64 total;
        used = Preferences.getInstance().getUsedSpace();
        total = Preferences.getInstance().getTotalSpace();

        // A missing value counts as zero bytes, so the checks and arithmetic below never see null.
        long totalSpace = total != null ? total.longValue() : 0;
        long usedSpace = used != null ? used.longValue() : 0;

        // less than 2 GB of free space left
        boolean highLevel = usedSpace >= (totalSpace - 2147483648L);

        // With 10 GB total and 9 GB used, 9 >= 8 holds, so the first string shows the used and
        // total sizes. With 5 GB used, the second string shows 5 GB free of 10 GB. When both
        // values are zero, the test is 0 >= -2 GB, so the warning branch is taken.
        if (highLevel) {
            holder.storageText.setText(context.getString(2132083190, formatSize(context, usedSpace), formatSize(context, totalSpace)));
        } else {
            holder.storageText.setText(context.getString(2132083189, formatSize(context, totalSpace - usedSpace), formatSize(context, totalSpace)));
        }

        int primaryColor = highLevel ? context.getResources().getColor(2131099698) : context.getResources().getColor(2131099693);

        holder.progressBar.setFirstColor(primaryColor);

        tintButtonBackground(holder.actionButton, primaryColor);

        holder.progressBar.setSecondProgress(100);
        // The zero check avoids dividing by zero. With 3 GB used of 10 GB, the used value times
        // 100 divided by the total gives 30.
        if (totalSpace > 0) {
            holder.progressBar.setFirstProgress((int) ((usedSpace * 100) / totalSpace));
        } else {
            holder.progressBar.setFirstProgress(0);
        }

        // The button is hidden for this account type and shown otherwise, so a reused holder is
        // reset on each bind.
        if (Preferences.getInstance().isPddAccount()) {
            holder.actionButton.setVisibility(View.GONE);
        } else {
            holder.actionButton.setVisibility(View.VISIBLE);
            setButtonClickListener(holder.actionButton, viewHolder, position);
        }

        // Because light is false, the button gets the medium face whether or not the row is
        // highlighted.
        applyTypeface(highlighted, holder.actionButton, false);
    }

    /**
     * Looks up its three views once, when the row view is inflated, so later binds do no lookups.
     */
    public static class StorageViewHolder extends RecyclerView.ViewHolder {
        TextView storageText;
        CircleProgressBarNew progressBar;
        Button actionButton;

        public StorageViewHolder(View view) {
            super(view);
            storageText = (TextView) ViewUtils2.findView(view, R.id.storage_info_text);
            progressBar = (CircleProgressBarNew) ViewUtils2.findView(view, R.id.storage_progress_bar);
            actionButton = (Button) ViewUtils2.findView(view, R.id.action_button);
        }
    }
}
