package org.readium.r2.navigator;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int popupFootnote = R.layout.popup_footnote;
    public static final int activityR2Image = R.layout.activity_r2_image;
    public static final int activityR2Viewpager = R.layout.activity_r2_viewpager;
    public static final int viewpagerFragmentCbz = R.layout.viewpager_fragment_cbz;
    public static final int itemSpinnerFont = R.layout.item_spinner_font;
    public static final int fragmentFxllayoutSingle = R.layout.fragment_fxllayout_single;
    public static final int activityR2Epub = R.layout.activity_r2_epub;
    public static final int activityR2Divina = R.layout.activity_r2_divina;
    public static final int activityR2Audiobook = R.layout.activity_r2_audiobook;
    public static final int fragmentFxllayoutDouble = R.layout.fragment_fxllayout_double;
    public static final int viewpagerFragmentEpub = R.layout.viewpager_fragment_epub;
}
