package collections;

import java.util.Locale;

import ru.pelraro.cloud.R;
import team.vk.cloud.cleanup.impl.collections.CleanupCollection;

/** Titles and test tags of the cleanup collections, by the names the code uses. */
public final class AddToUserAlbumEvent {
    private AddToUserAlbumEvent() {
    }

    public static int titleResId(CleanupCollection collection) {
        switch (collection) {
            case SCREENSHOTS:
                return R.string.screenshots;
            case MESSENGERS:
            default:
                return R.string.cleanup_collection_messengers;
        }
    }

    /** One tag per collection, e.g. "cleanup_collection_screenshots". */
    public static String tagFor(CleanupCollection collection) {
        return "cleanup_collection_" + collection.name().toLowerCase(Locale.ROOT);
    }
}
