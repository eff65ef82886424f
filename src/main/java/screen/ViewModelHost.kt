package screen

import android.graphics.drawable.Drawable

/**
 * Supplies the logo a login screen shows.
 */
interface ViewModelHost {
    val logo: Drawable
}
