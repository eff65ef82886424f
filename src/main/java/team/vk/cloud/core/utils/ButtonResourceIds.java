package team.vk.cloud.core.utils;

/**
 * Holds the string resource ids of the copy group buttons.
 */
public final class ButtonResourceIds {
    public static final int firstResId;
    public static final int secondResId;
    public static final int thirdResId;
    public static final int fourthResId;

    static {
        firstResId = R.string.core_ui_copy_group_btn_1;
        secondResId = R.string.core_ui_copy_group_btn_2;
        // Raw resource ids; they match only the R values of the build they were taken from.
        thirdResId = 2132087121;
        fourthResId = 2132087123;
    }

    private ButtonResourceIds() {
    }
}
