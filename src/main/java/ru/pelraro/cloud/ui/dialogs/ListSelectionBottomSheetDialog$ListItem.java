/*
 * Describes one row of a bottom-sheet selection list and renders it into a RecyclerView holder.
 * Its whole state is four ints: layout, icon, text and position. writeToParcel and the Parcel
 * constructor move these ints in the same order, so the two must stay in step. createViewHolder
 * inflates getLayoutId(), which lets a subclass swap the layout. bindViewHolder treats -1 as
 * "absent" for text and icon, and wires clicks only when a listener exists and position is
 * non-negative.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.ui.views.materialui.arrayadapters.BaseListItem;

public class ListSelectionBottomSheetDialog$ListItem extends BaseListItem implements Parcelable {
    /**
     * Rebuilds items through the protected Parcel constructor when Android restores them from a
     * Parcel.
     */
    public static final Creator<ListSelectionBottomSheetDialog$ListItem> CREATOR = new Creator<ListSelectionBottomSheetDialog$ListItem>() {
        @Override
        public ListSelectionBottomSheetDialog$ListItem createFromParcel(Parcel source) {
            return new ListSelectionBottomSheetDialog$ListItem(source);
        }

        @Override
        public ListSelectionBottomSheetDialog$ListItem[] newArray(int size) {
            return new ListSelectionBottomSheetDialog$ListItem[size];
        }
    };
    public final int iconRes;
    public final int layoutId;
    public final int textRes;
    public final int position;

    /**
     * The three-argument form fixes the layout to the default row and forwards to the
     * four-argument constructor.
     */
    public ListSelectionBottomSheetDialog$ListItem(int iconRes, int textRes, int position) {
        // default item layout resource
        this(2131624436, iconRes, textRes, position);
    }

    protected ListSelectionBottomSheetDialog$ListItem(Parcel in) {
        // Fields are read in the order writeToParcel writes them: layoutId, iconRes, textRes,
        // position. Changing only one side would corrupt restored items.
        this.layoutId = in.readInt();
        this.iconRes = in.readInt();
        this.textRes = in.readInt();
        this.position = in.readInt();
    }

    public ListSelectionBottomSheetDialog$ListItem(int layoutId, int iconRes, int textRes, int position) {
        this.layoutId = layoutId;
        this.iconRes = iconRes;
        this.textRes = textRes;
        this.position = position;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // This calls getLayoutId() rather than reading the field, so a subclass override such as
        // ListTitle's takes effect. attachToRoot is false because RecyclerView adds the view
        // itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return new ListItemViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int listPosition, int selectedPosition, boolean choiceMode) {
        // The cast assumes the holder came from createViewHolder. Any other holder type throws
        // ClassCastException.
        ListItemViewHolder itemViewHolder = (ListItemViewHolder) viewHolder;

        // A textRes of -1 means no text, and the view is hidden again on recycled rows that showed
        // text before.
        if (textRes != -1) {
            itemViewHolder.textView.setVisibility(View.VISIBLE);
            itemViewHolder.textView.setText(viewHolder.itemView.getResources().getString(textRes));
        } else {
            itemViewHolder.textView.setVisibility(View.GONE);
        }

        // With iconRes -1 the icon view is cleared, so a recycled view keeps no earlier
        // image.
        if (iconRes != -1) {
            ImageView iconView = itemViewHolder.iconView;
            if (iconView != null)
                iconView.setImageResource(iconRes);
        } else if (itemViewHolder.iconView != null) {
            itemViewHolder.iconView.setImageDrawable(null);
        }

        // clickListener comes from the superclass. A row with position -1, as titles have, or with
        // no listener is made non-clickable, so a recycled clickable view does not stay active.
        if (this.clickListener != null && position >= 0) {
            itemViewHolder.setupClick(this);
        } else {
            itemViewHolder.itemView.setClickable(false);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor.
        dest.writeInt(this.layoutId);
        dest.writeInt(this.iconRes);
        dest.writeInt(this.textRes);
        dest.writeInt(this.position);
    }
}
