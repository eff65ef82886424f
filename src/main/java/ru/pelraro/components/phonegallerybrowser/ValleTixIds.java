package ru.pelraro.components.phonegallerybrowser;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ValleTixIds {
    private ValleTixIds() {
    }

    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int selectionPanel = R.id.selectionPanel;
    public static final int selectionBar = R.id.selectionBar;
    public static final int bottomBar = R.id.bottom_bar;
    public static final int thumbnail = R.id.thumbnail;
    public static final int checkable = R.id.checkable;
    public static final int overlay = R.id.overlay;
    public static final int title = R.id.title;
    public static final int firstThumbnail = R.id.firstThumbnail;
    public static final int secondThumbnail = R.id.secondThumbnail;
    public static final int thirdThumbnail = R.id.thirdThumbnail;
    public static final int fourthThumbnail = R.id.fourthThumbnail;
    public static final int badge = R.id.badge;
    public static final int recyclerView = R.id.recyclerView;
    public static final int selectAll = R.id.select_all;
    public static final int toolbar = R.id.toolbar;
}
