/*
 * Contract for a story feature host. Callers set it up with a Context, switch it on or off, and
 * read its token, timeout, thumbnail source, image loader and availability. Screen actions are
 * driven through a FragmentActivity: launching an intent or screen, or dismissing a prompt.
 */
package app.feature

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.filetab2.FileOpenIntent
import app.filetab2.PropertiesIntent
import app.image3.ImageLoader2
import thumb.ThumbProvider

public interface StoryFeatureHost {
    public fun initialize(context: Context)

    public fun setEnabled(enabled: Boolean)

    public fun getConfig(): ThumbProvider

    public fun getToken(): String

    public fun getTimeoutMillis(): Long

    public fun getProvider(): ImageLoader2

    public fun isAvailable(): Boolean

    public fun launchIntent(activity: FragmentActivity, intent: PropertiesIntent)

    public fun launchScreen(activity: FragmentActivity, source: FileOpenIntent)

    public fun dismissPrompt(activity: FragmentActivity)
}
