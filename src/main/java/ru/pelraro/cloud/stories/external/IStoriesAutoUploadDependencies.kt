/*
 * Declares the auto-upload check and the Context-based setup the stories module calls.
 */
package ru.pelraro.cloud.stories.external

import android.content.Context

interface IStoriesAutoUploadDependencies {
	fun isAutoUploadEnabled(): Boolean
	fun initAutoUpload(context: Context)
}
