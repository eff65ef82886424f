/*
 * Declares suspend operations for sharing story files and saving a bitmap, where CloudItem aliases
 * StoryFileElement. saveBitmap reports failure through its Result, while shareFiles returns
 * nothing.
 */
package ru.pelraro.cloud.stories.external

import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.stories.data.network.models.StoryFileElement as CloudItem

interface SharingUtilProxy {
	suspend fun shareFiles(activity: FragmentActivity, fileBasedElements: List<CloudItem>, isShareWithVK: Boolean)
	suspend fun saveBitmap(context: Context, bitmap: Bitmap, fileName: String, filePrefix: String): Result<Unit>
}
