/*
 * Marks a cloud folder by full path alone, and its name comes from the Composite default.
 */
package ru.pelraro.cloud.service.longrunning.downloading

import com.google.gson.annotations.SerializedName

data class FolderDescriptor(
    @SerializedName("8093276a-d833-45cf-bba0-1fc3af18a083")
    override val fullPath: String
): Composite {

    override val name: String
        get() = super.name
}
