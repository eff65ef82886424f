/*
 * Base for sidebar rows: each row binds its own views, reports clicks with the bound position to
 * one listener, and says whether it can be swiped or selected. Both typefaces are built once and
 * shared by every row.
 */
package ru.pelraro.cloud.ui.sidebar;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.ui.base.BaseRecyclerAdapter;
import ru.pelraro.cloud.ui.base.ViewHolderBinder;

public abstract class SidebarBaseAdapter extends ViewHolderBinder {

    protected static final Typeface mediumTypeface = Typeface.create("Roboto-Medium", Typeface.BOLD);
    protected static final Typeface lightTypeface = Typeface.create("Roboto-Light", Typeface.NORMAL);

    public SidebarHelper.SidebarAction sidebarAction;
    protected BaseRecyclerAdapter.ItemClickListener clickListener;

    public boolean isSwipeable() {
        return true;
    }

    public boolean isClickable() {
        return true;
    }

    /**
     * A current row always gets the medium face. Otherwise, light picks the light face and false
     * keeps medium. A null view is ignored.
     */
    public void applyTypeface(boolean current, final TextView view, boolean light) {
        if (view != null) {
            if (current) {
                view.setTypeface(mediumTypeface);
            } else if (light) {
                view.setTypeface(lightTypeface);
            } else {
                view.setTypeface(mediumTypeface);
            }
        }
    }

    /**
     * The listener is read at click time, so a listener set after binding still receives clicks.
     * The reported position is the one passed at this bind, so a moved row needs rebinding.
     */
    protected void bindItemClick(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(view, position);
                }
            }
        });
    }

    public void setClickListener(BaseRecyclerAdapter.ItemClickListener listener) {
        clickListener = listener;
    }
}
