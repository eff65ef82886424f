package images

import android.graphics.Bitmap
import io.reactivex.rxjava3.core.r_2

/**
 * Returns a stream that delivers the loaded bitmap for the given address.
 */
interface ImageLoader2 {

    /**
     * Загрузить изображение.
     *
     * @param url адрес
     */
    fun load(url: String): r_2<Bitmap>
}
