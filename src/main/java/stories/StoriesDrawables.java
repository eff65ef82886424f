package stories;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class StoriesDrawables {
    private StoriesDrawables() {
    }

    public static final int close = R.drawable.close;
    public static final int vk = R.drawable.vk;
    public static final int delete = R.drawable.delete;
}
