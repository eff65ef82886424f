package ru.pelraro.cloud.gallery.v2

import app.stories.ui.StoriesAdapter
import app.stories.ui.StoriesBlockItem

/** Puts the stories state into the gallery's stories section; does nothing before that section exists. */
class GalleryStatePresenter(private val storiesAdapter: () -> StoriesAdapter?) {

    fun setStories(item: StoriesBlockItem) {
        val adapter = storiesAdapter() ?: return
        adapter.setBlockItem(item)
        adapter.setLoading(false)
        if (item.isNeedScrollToStart) adapter.scrollToStart()
    }

    /** A refresh that brought no change only ends the loading state. */
    fun onRefreshed() {
        storiesAdapter()?.setLoading(false)
    }
}
