/*
 * Title row of a stories block. The title is shown only for truncated blocks. A click opens the
 * full stories screen through the navigator and writes an info log.
 */
package storieslist

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import logging.LoggerFacade
import ru.pelraro.cloud.databinding.StoriesTitleLayoutBinding
import ru.pelraro.cloud.stories.api.StoriesNavigator
import app.stories.ui.StoriesBlockItem
import team.vk.cloud.core.utils.android.findActivity

class StoriesTitleViewHolder(
    view: View,
    private val navigator: StoriesNavigator
) : RecyclerView.ViewHolder(view) {

    private val binding = StoriesTitleLayoutBinding.bind(itemView)

    fun bind(value: Any) {
        with(binding.titleText) {
            // Each bind replaces the earlier click listener, so a reused holder never keeps a
            // stale one.
            setOnClickListener {
                showAllStories()
            }
            // The value must be a StoriesBlockItem, or the cast throws.
            isVisible = (value as StoriesBlockItem).isTruncated
        }
    }

    private fun View.showAllStories() {
        (context.findActivity() as? FragmentActivity)?.let {
            navigator.openStories(it)
        }
        LoggerFacade.info(
            tag = "STORY_LIST",
            message = "click on story show all"
        )
    }
}
