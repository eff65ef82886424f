package DatePickerResources;

import ru.pelraro.cloud.R;

/** Dimensions of the app, by the names its code uses. */
public final class DimenRes {
    private DimenRes() {
    }

    public static final int bottom_drawer_handle_stroke_width = R.dimen.bottom_drawer_handle_stroke_width;
    public static final int bottom_drawer_corner_radius = R.dimen.bottom_drawer_corner_radius;
    public static final int bottom_drawer_slide_distance = R.dimen.bottom_drawer_slide_distance;
    public static final int bottom_drawer_handle_top_margin = R.dimen.bottom_drawer_handle_top_margin;
    public static final int bottom_drawer_handle_width = R.dimen.bottom_drawer_handle_width;
    public static final int bottom_drawer_handle_height = R.dimen.bottom_drawer_handle_height;
    public static final int bottom_drawer_min_diff_with_status_bar = R.dimen.bottom_drawer_min_diff_with_status_bar;
    public static final int bottom_drawer_tablet_width = R.dimen.bottom_drawer_tablet_width;
    public static final int bottom_drawer_tablet_padding_start = R.dimen.bottom_drawer_tablet_padding_start;
    public static final int bottom_drawer_tablet_padding_end = R.dimen.bottom_drawer_tablet_padding_end;
    public static final int bottom_drawer_handle_content_margin = R.dimen.bottom_drawer_handle_content_margin;
}
