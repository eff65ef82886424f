package ru.pelraro.cloud.ui.deeplink;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.models.deeplink.DeepLinkOwner;
import ru.pelraro.cloud.utils.AvatarManager;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource;

/**
 * The header rows of a public-link list: the link owner (avatar and email) and, under it, the
 * link's tag. A row shows only while its value is set.
 */
public class DeepLinkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_OWNER = 1;
    private static final int TYPE_TAG = 2;

    private final ThumbBind thumbBind;
    private DeepLinkOwner owner;
    private String linkTag;

    public DeepLinkAdapter(ThumbBind thumbBind) {
        this.thumbBind = thumbBind;
    }

    public boolean hasOwner() {
        return owner != null;
    }

    public boolean hasLinkTag() {
        return linkTag != null;
    }

    public void setOwnerAndTag(DeepLinkOwner owner, String linkTag) {
        this.owner = owner;
        this.linkTag = linkTag;
        notifyDataSetChanged();
    }

    /** Removes both header rows. */
    public void clear() {
        owner = null;
        linkTag = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (hasOwner() ? 1 : 0) + (hasLinkTag() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 && hasOwner() ? TYPE_OWNER : TYPE_TAG;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == TYPE_OWNER) {
            int size = Math.round(40 * context.getResources().getDisplayMetrics().density);
            row.addView(new SimpleDraweeView(context), new LinearLayout.LayoutParams(size, size));
        }
        row.addView(new TextView(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HeaderHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        TextView text = (TextView) row.getChildAt(row.getChildCount() - 1);
        if (getItemViewType(position) == TYPE_OWNER) {
            String email = owner.getEmail();
            text.setText(email);
            if (email != null) {
                thumbBind.loadSource((SimpleDraweeView) row.getChildAt(0), AvatarManager.buildAvatarUrl(email, null), ThumbRequestSource.DEEPLINK_AVATAR);
            }
        } else {
            text.setText(linkTag);
        }
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(LinearLayout itemView) {
            super(itemView);
        }
    }
}
