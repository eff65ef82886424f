/*
 * Lets any type expose the ImageSource it should be loaded from.
 */
package imagecache

import ru.pelraro.cloud.library.cache.fresco.ImageSource

interface ImageSourceHolder {
    fun getImageSource(): ImageSource
}
