/*
 * List item that shows an icon, a title and an optional subtitle, all given as resource ids. The
 * setters return the item, so calls can be chained after the constructor. createViewHolder()
 * inflates icon_text_item and looks up the three views once. bindItem() then copies the current
 * ids into them on every bind and restores the subtitle's layout-defined max lines when no limit
 * is set.
 */
package app.ui.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem;

public class IconTextItem extends ClickableAdapterItem {
    private int iconRes;
    private int titleRes;
    /**
     * -1 means no subtitle, and bindItem() then hides the subtitle view with GONE. Any other value
     * must be a valid string resource id.
     */
    private int subtitleRes = -1;
    /**
     * Maximum lines of the subtitle; 0 leaves the layout's own setting.
     */
    private int lines = 0;

    public IconTextItem(int iconResId, int titleId)
    {
        this.titleRes = titleId;
        this.iconRes = iconResId;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.icon_text_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(
            ViewGroup parent,
            int viewType)
    {
        return new IconTextHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void bindItem(
            RecyclerView.ViewHolder holder,
            int position,
            int viewType,
            boolean derivedFromSegmented)
    {
        // The cast only works for holders created by this class's createViewHolder().
        IconTextHolder holder1 = (IconTextHolder)holder;
        holder1.setItem(this);
        holder1.titleView.setText(titleRes);
        if(subtitleRes != -1)
        {
            holder1.subtitleView.setVisibility(View.VISIBLE);
            holder1.subtitleView.setText(subtitleRes);
        }
        else
        {
            holder1.subtitleView.setVisibility(View.GONE);
        }
        holder1.iconView.setImageResource(iconRes);
        // Both branches set max lines because holders are recycled. Without the else, a limit such
        // as 2 from an earlier item would stay on a holder that is rebound to an item with lines =
        // 0.
        if (lines > 0) {
            holder1.subtitleView.setMaxLines(lines);
        } else {
            holder1.subtitleView.setMaxLines(holder1.defaultMaxLines);
        }
    }

    /**
     * A value of 0 or below falls back to the layout's default when the item is bound.
     */
    public IconTextItem setLines(int lines)
    {
        this.lines = lines;
        return this;
    }

    /** The item itself, ready to be added to an adapter. */
    public IconTextItem build(Context context)
    {
        return this;
    }

    public IconTextItem withIcon(int iconResId)
    {
        this.iconRes = iconResId;
        return this;
    }

    public IconTextItem withTitle(int stringId)
    {
        this.titleRes = stringId;
        return this;
    }

    public IconTextItem withSubtitle(int stringId)
    {
        this.subtitleRes = stringId;
        return this;
    }

    private class IconTextHolder
            extends ItemViewHolder
    {
        TextView titleView;
        TextView subtitleView;
        ImageView iconView;
        int defaultMaxLines;

        public IconTextHolder(View itemView)
        {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleText);
            subtitleView = itemView.findViewById(R.id.subtitleText);
            // Read right after inflation, before any bind changes it, so it holds the layout's own
            // max lines for bindItem() to restore.
            defaultMaxLines = subtitleView.getMaxLines();
            iconView = itemView.findViewById(R.id.imageView);
        }
    }
}
