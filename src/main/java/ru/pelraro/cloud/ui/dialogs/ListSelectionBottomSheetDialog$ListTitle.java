/*
 * A list row used as a heading. It passes -1 as icon and position, so no icon is drawn and clicks
 * stay off. It also overrides getLayoutId to a title layout, even though its layoutId field still
 * holds the default row.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.os.Parcel;

public class ListSelectionBottomSheetDialog$ListTitle extends ListSelectionBottomSheetDialog$ListItem {

    public ListSelectionBottomSheetDialog$ListTitle(int textRes) {
        super(-1, textRes, -1);
    }

    /**
     * The Parcel restores the stored fields, but the layout still comes from the getLayoutId
     * override.
     */
    protected ListSelectionBottomSheetDialog$ListTitle(Parcel in) {
        super(in);
    }

    @Override
    public int getLayoutId() {
        // title layout resource
        return 2131624437;
    }
}
