package ru.pelraro.cloud.ui.views.materialui;

import java.util.Map;

import ru.pelraro.cloud.utils.FileUtils;

/**
 * The icon entry a file row shows while its thumbnail loads.
 */
final class BlurEffect {

    private BlurEffect() {
    }

    /**
     * The entry the map holds for the type, or the one for key 0 when the type has none.
     */
    static FileUtils.IconResources resolveIconResources(Map<Integer, FileUtils.IconResources> icons, int type, boolean defaultPreview) {
        FileUtils.IconResources res = icons.get(type);
        return res != null ? res : icons.get(0);
    }
}
