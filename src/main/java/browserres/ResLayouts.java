package browserres;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class ResLayouts {
    private ResLayouts() {
    }

    public static final int vk_browser_recall_banner = R.layout.vk_browser_recall_banner;
    public static final int vk_browser_actions_reclamation_item = R.layout.vk_browser_actions_reclamation_item;
}
