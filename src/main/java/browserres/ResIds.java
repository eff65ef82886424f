package browserres;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ResIds {
    private ResIds() {
    }

    public static final int vk_browser_recall_banner_shimmer = R.id.vk_browser_recall_banner_shimmer;
    public static final int vk_browser_recall_banner_title = R.id.vk_browser_recall_banner_title;
    public static final int vk_browser_recommendations_list = R.id.vk_browser_recommendations_list;
    public static final int vk_browser_recall_banner_root = R.id.vk_browser_recall_banner_root;
    public static final int vk_browser_recall_footer = R.id.vk_browser_recall_footer;
    public static final int vk_browser_actions_reclamation_title = R.id.vk_browser_actions_reclamation_title;
    public static final int vk_browser_actions_reclamation_photo = R.id.vk_browser_actions_reclamation_photo;
}
