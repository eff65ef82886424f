package ru.pelraro.cloud.ui.views.materialui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Map;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.utils.FileUtils;

/**
 * A file row of a public-link list: the file row's views plus the sharer's avatar and the icon
 * that selects the row.
 */
public class FileItemView extends FileViewHolder {
    public final TextView nameText;
    public final SimpleDraweeView thumbnailView;
    public final SimpleDraweeView avatarView;
    public final ImageView selectIcon;
    /** The object's state and type code the row was bound with. */
    public int mimeType;

    public FileItemView(View itemView) {
        super(itemView);
        nameText = nameView;
        thumbnailView = (SimpleDraweeView) thumbnail;
        avatarView = itemView.findViewById(R.id.file_row_avatar);
        selectIcon = itemView.findViewById(R.id.file_row_select_icon);
    }

    /** Shows the icon the map holds for the code (code 0 when it has none) in the type icon view. */
    public void showMimeIcon(Map<Integer, FileUtils.IconResources> icons, int code, boolean infected) {
        bindIcon(icons, code, 0);
    }

    /** Takes the bound code as the row's type code. */
    public void applyMimeType() {
        iconType = mimeType;
    }
}
