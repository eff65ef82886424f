// Stand-in for the VK ID kit's logo icon choice (package V8; the names c_2, a_2, b_2 are the ones the app's callers use):
// the kit's own logo, or a light and a dark drawable given by the app.
package V8

import androidx.annotation.DrawableRes

sealed class c_2 {

    /** The kit's own logo. */
    object a_2 : c_2()

    /** The app's icons: [light] on a light theme, [dark] on a dark one. */
    class b_2(@DrawableRes val light: Int, @DrawableRes val dark: Int) : c_2()
}
