package avatar

import android.graphics.Bitmap
import ru.pelraro.cloud.library.cache.fresco.ImageSource

/** A cover or face thumb with its bitmap once loaded. */
data class FaceAvatar(val thumb: ImageSource, val bitmap: Bitmap? = null)
