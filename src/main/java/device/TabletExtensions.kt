package device

import android.content.Context
import ru.pelraro.cloud.utils.ScreenUtils

/** Whether this context's screen is a tablet's, by the app's own rule (ScreenUtils.isTablet). */
val Context.isTablet: Boolean
    get() = ScreenUtils.isTablet(this)
