package imageloading

import android.graphics.Bitmap
import ru.pelraro.util.log.Logger

/** What image view models need from the host: loading a bitmap by URL and a logger for failures. */
interface ImageDependencies {

    /** The bitmap at [url]; null when there is none. */
    suspend fun loadBitmap(url: String): Bitmap?

    fun logger(): Logger
}
