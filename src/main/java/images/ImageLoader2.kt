package images

import android.graphics.Bitmap
import io.reactivex.rxjava3.core.Single

/**
 * Returns a stream that delivers the loaded bitmap for the given address.
 */
interface ImageLoader2 {

    /**
     * Загрузить изображение.
     *
     * @param url адрес
     */
    fun load(url: String): Single<Bitmap>
}
