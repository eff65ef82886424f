package resources;

import ru.pelraro.cloud.R;

/** Dimensions of the app, by the names its code uses. */
public final class PromoDimens {
    private PromoDimens() {
    }

    public static final int face_name_padding_top = R.dimen.face_name_padding_top;
    public static final int face_name_padding_bottom = R.dimen.face_name_padding_bottom;
    public static final int face_name_padding_horizontal = R.dimen.face_name_padding_horizontal;
    public static final int face_name_height_enabled = R.dimen.face_name_height_enabled;
    public static final int face_name_height = R.dimen.face_name_height;
    public static final int face_card_size = R.dimen.face_card_size;
    public static final int face_card_corner_radius = R.dimen.face_card_corner_radius;
    public static final int gridMinCellSize = R.dimen.gridMinCellSize;
    public static final int faceSizeLarge = R.dimen.faceSizeLarge;
    public static final int faceSizeRegular = R.dimen.faceSizeRegular;
}
