package resources;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class IconResources {
    private IconResources() {
    }

    public static final int errorIcon = R.drawable.errorIcon;
    public static final int r7_edit_promo_paid_biz = R.drawable.r7_edit_promo_paid_biz;
    public static final int r7_edit_promo_paid = R.drawable.r7_edit_promo_paid;
    public static final int r7_edit_promo_free_biz = R.drawable.r7_edit_promo_free_biz;
    public static final int r7_edit_promo_free = R.drawable.r7_edit_promo_free;
    public static final int dismissIconDark = R.drawable.dismissIconDark;
    public static final int dismissIconLight = R.drawable.dismissIconLight;
    public static final int dialogBackground = R.drawable.dialogBackground;
}
