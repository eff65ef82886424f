/*
 * Base holder for search result rows, typed to one SearchResultUi subtype. It gives subclasses a
 * localized section title for each result type and a shared way to put a person's picture into an
 * ImageView.
 */
package vk.search.torlevan.cloud.ui.search.viewholders

import android.view.View
import android.widget.ImageView
import imageloader.ImageLoaderHolder
import resources.R
import ru.pelraro.search.common.extension.getString
import uikit.UiHolder
import vk.search.torlevan.cloud.ui.search.SearchResultUi

abstract class SearchViewHolder<T : SearchResultUi>(itemView: View) :
    UiHolder<T>(itemView) {

    /**
     * The when covers all five Type values with no else branch, so adding a Type stops compiling
     * until it gets a title here.
     */
    protected fun getTitleForType(type: SearchResultUi.Type) = when (type) {
        SearchResultUi.Type.PEOPLE -> getString(R.string.search_title_search_result_people)
        SearchResultUi.Type.OBJECTS -> getString(R.string.search_title_search_result_objects)
        SearchResultUi.Type.CATEGORIES -> getString(R.string.search_title_search_result_categories)
        SearchResultUi.Type.ATTRACTIONS -> getString(R.string.search_title_search_result_attractions)
        SearchResultUi.Type.FILES -> getString(R.string.search_title_search_result_files)
    }

    /**
     * Загрузка картинки для персоны
     */
    fun setupPeopleImage(item: SearchResultUi.People, imageView: ImageView) {
        // A null or empty thumbUrl falls back to the avatar looked up by avatarNodeId; otherwise
        // the thumbnail bitmap is loaded. Either way, the image is set from a callback.
        if (item.thumbUrl.isNullOrEmpty()) {
            ImageLoaderHolder.instance().loadAvatar(item.avatarNodeId, itemView.context) { drawable ->
                imageView.setImageDrawable(drawable)
            }
        } else {
            ImageLoaderHolder.instance().loadBitmap(item.thumbUrl, false) { imageView.setImageBitmap(it) }
        }
    }

    companion object
}
