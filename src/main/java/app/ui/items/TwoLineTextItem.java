/*
 * List item with a primary line and an optional secondary line, each given either as a string
 * resource id or as a literal String, shown in a layout the caller chooses. The constructors and
 * the two secondary setters keep one source per line by setting the other to null or -1.
 * bindItem() prefers the String, falls back to the resource id, and otherwise clears the text.
 * Every constructor disables the item, and multiLine decides whether the secondary view is forced
 * to a single line.
 */
package app.ui.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class TwoLineTextItem extends ClickableAdapterItem {
    /**
     * -1 marks "no resource". A non-null String for the same line takes precedence over it.
     */
    private int secondaryTextRes;
    private int primaryTextRes;
    private String primaryText;
    private String secondaryText;
    private boolean multiLine = false;
    private final int layoutRes;

    public TwoLineTextItem(
            int layoutRes,
            int stringId)
    {
        this(layoutRes, stringId, -1);
    }

    /**
     * Passed as a method reference to CloudLoggerForJ.cLogT, so the message is built only if the
     * logger calls it.
     */
    private String describePrimaryText()
    {
        return "stringText = " + primaryText;
    }

    private String describeSecondaryText()
    {
        return "stringText1 = " + secondaryText;
    }

    @Override
    public int getLayoutId()
    {
        return layoutRes;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(
            ViewGroup parent,
            int viewType)
    {
        return new TwoLineHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void bindItem(
            RecyclerView.ViewHolder holder,
            int position,
            int viewType,
            boolean derivedFromSegmented)
    {
        TwoLineHolder holder1 = (TwoLineHolder)holder;
        // The order of precedence is literal String, then resource id, then empty text. Clearing
        // matters because holders are recycled. The final condition always holds when it is
        // reached, since primaryTextRes is -1 there.
        if(primaryText != null)
        {
            CloudLoggerForJ.cLogT(getClass().getName(), this::describePrimaryText);
            holder1.primaryView.setText(primaryText);
        } else
        if(primaryTextRes != -1)
        {
            holder1.primaryView.setText(primaryTextRes);
        } else
        if(primaryTextRes == -1)
        {
            holder1.primaryView.setText("");
        }
        // findViewById returns null when the inflated layout has no simpleSubtitle view, so
        // single-line mode is set only when that view exists.
        if(holder1.secondaryView != null)
        {
            TextView textview = holder1.secondaryView;
            boolean flag;
            if(!multiLine)
            {
                flag = true;
            } else
            {
                flag = false;
            }
            // Single-line unless multi-line was requested, and there is no way to turn it back off.
            textview.setSingleLine(flag);
        }
        // Same precedence as the primary line: String, then resource id, then empty text if the
        // view exists.
        if(secondaryText != null)
        {
            CloudLoggerForJ.cLogT(getClass().getName(), this::describeSecondaryText);
            holder1.secondaryView.setText(secondaryText);
        } else
        if(secondaryTextRes != -1)
        {
            holder1.secondaryView.setText(secondaryTextRes);
        } else
        if(holder1.secondaryView != null)
        {
            holder1.secondaryView.setText("");
        }
    }

    public void setMultiLine()
    {
        multiLine = true;
    }

    /**
     * Switches the secondary line to a resource id and drops any literal text, since a non-null
     * String would otherwise win in bindItem().
     */
    public void setSecondaryTextRes(int stringId)
    {
        secondaryTextRes = stringId;
        secondaryText = null;
    }

    /**
     * Resets the resource id to -1 so the String is the only source. Passing null leaves the line
     * empty when the item is bound.
     */
    public void setSecondaryText(String stringText1)
    {
        secondaryTextRes = -1;
        secondaryText = stringText1;
    }

    public TwoLineTextItem(
            int layoutRes,
            String stringText)
    {
        this(layoutRes, stringText, -1);
    }

    /**
     * Each of these constructors fills one source per line and sets enabled to false. For example,
     * (layout, R.string.x, -1) shows x and clears the secondary text.
     */
    public TwoLineTextItem(
            int layoutRes,
            int stringId,
            int stringId1)
    {
        enabled = false;
        primaryTextRes = stringId;
        secondaryTextRes = stringId1;
        primaryText = null;
        secondaryText = null;
        this.layoutRes = layoutRes;
    }

    public TwoLineTextItem(
            int layoutRes,
            String stringText,
            int stringId)
    {
        enabled = false;
        primaryTextRes = -1;
        secondaryTextRes = stringId;
        primaryText = stringText;
        secondaryText = null;
        this.layoutRes = layoutRes;
    }

    public TwoLineTextItem(
            int layoutRes,
            int stringId,
            String stringText1)
    {
        enabled = false;
        primaryTextRes = stringId;
        secondaryTextRes = -1;
        primaryText = null;
        secondaryText = stringText1;
        this.layoutRes = layoutRes;
    }

    public TwoLineTextItem(
            int layoutRes,
            String stringText,
            String stringText1)
    {
        enabled = false;
        primaryTextRes = -1;
        secondaryTextRes = -1;
        primaryText = stringText;
        secondaryText = stringText1;
        this.layoutRes = layoutRes;
    }

    public TwoLineTextItem(
            int layoutRes,
            int stringId,
            String stringText1,
            boolean multiLine)
    {
        this(layoutRes, stringId, stringText1);
        this.multiLine = multiLine;
    }

    public TwoLineTextItem(
            int layoutRes,
            int stringId,
            int stringId1,
            boolean multiLine)
    {
        this(layoutRes, stringId, stringId1);
        this.multiLine = multiLine;
    }

    private static class TwoLineHolder
            extends RecyclerView.ViewHolder
    {
        TextView primaryView;
        TextView secondaryView;

        public TwoLineHolder(View itemView)
        {
            super(itemView);
            primaryView = itemView.findViewById(R.id.simpleTitle);
            secondaryView = itemView.findViewById(R.id.simpleSubtitle);
        }
    }
}
