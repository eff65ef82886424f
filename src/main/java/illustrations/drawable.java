package illustrations;

import ru.pelraro.cloud.R;

/** Drawable resources of the illustrations module, read as illustrations.drawable.x (the module's R class form). */
public final class drawable {
    private drawable() {
    }

    public static final int ic_empty_album_photo = R.drawable.ic_empty_album_photo;
}
