/*
 * Hosts a view-based horizontal stories list inside Compose. AndroidView inflates the layout once
 * through inflateStoriesView. Its update block reruns bindStoriesView when the state it reads
 * changes. Binding hands the carousel's item list to the view's adapter through
 * storiesListRenderer.
 */
package ru.pelraro.cloud.gallery.v3.integration.stories

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.stories.StoryCarouselData
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.stories.ui.views.StoriesHorizontalListView

@Composable
fun StoriesScreen(state: State<StoriesState>) {
    AndroidView(
        factory = ::inflateStoriesView,
        modifier = Modifier.fillMaxWidth(),
        update = { view ->
            bindStoriesView(state, view)
        },
    )
}

private fun inflateStoriesView(context: Context): View {
    return LayoutInflater
        .from(context)
        .inflate(R.layout.view_stories_horizontal_list, null)
}

private fun bindStoriesView(state: State<StoriesState>, view: View) {
    // Only Data is rendered; on Loading or Error the view keeps the list it last showed.
    val dataState = state.value as? StoriesState.Data ?: return
    val data = dataState.data
    // Requires the layout root to be a StoriesHorizontalListView; any other root throws
    // ClassCastException here.
    val storiesView = view as StoriesHorizontalListView
    if (dataState.isHorizontalStoriesListFixEnabled) {
        // With the flag on, submission is queued with post and runs later on the UI thread instead
        // of inside the update pass. Otherwise the list is handed over at once.
        storiesView.post { submitStories(storiesView, data) }
    } else {
        storiesListRenderer(storiesView, data.storiesList)
    }
}

private fun submitStories(view: StoriesHorizontalListView, data: StoryCarouselData) {
    storiesListRenderer(view, data.storiesList)
}

private val storiesListRenderer: (StoriesHorizontalListView, List<BindableItem<*>>) -> Unit =
    { view, list -> renderStories(view, list) }

private fun renderStories(
    storiesHorizontalListView: StoriesHorizontalListView,
    storiesList: List<BindableItem<*>>
) {
    storiesHorizontalListView.storiesHorizontalListAdapter.updateAsync(storiesList, false, null)
}
