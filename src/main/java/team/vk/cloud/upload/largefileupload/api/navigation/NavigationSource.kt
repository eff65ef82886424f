/*
 * Parcelable enum of origins, each carrying a lowercase string in value so it can travel in a
 * Bundle or as text.
 */
package team.vk.cloud.upload.largefileupload.api.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
public enum class NavigationSource(public val value: String) : Parcelable {
    UPLOAD("upload"),
    FILE("file"),
    CTA("cta"),
    UNKNOWN("unknown")
}
