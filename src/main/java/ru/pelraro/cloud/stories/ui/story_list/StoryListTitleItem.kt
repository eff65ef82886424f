/*
 * A list row that inflates the story_list_title layout and binds no data to it.
 */
package ru.pelraro.cloud.stories.ui.story_list

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import res.LayoutIds
import ru.pelraro.cloud.stories.databinding.StoryListTitleBinding

internal class StoryListTitleItem : BindableItem<StoryListTitleBinding>() {
    /**
     * Nothing to bind, so the row shows only what its layout declares.
     */
    override fun bind(viewBinding: StoryListTitleBinding, position: Int) = Unit

    override fun initializeViewBinding(view: View): StoryListTitleBinding = StoryListTitleBinding.bind(view)

    override fun getLayout() = LayoutIds.story_list_title
}
