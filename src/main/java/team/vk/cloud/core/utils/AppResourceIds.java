package team.vk.cloud.core.utils;

/**
 * Holds a string resource id for the core module.
 */
public final class AppResourceIds {

    public static final int resId;

    static {
        // Read in a static initializer when the class first loads.
        resId = R.string.core_ui_repository_view_header_folder_name;
    }

    private AppResourceIds() {
    }
}
