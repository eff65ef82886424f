package ru.pelraro.cloud.stories.ui.gallery

import androidx.viewbinding.ViewBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * Groupie cell of a fixed size: bind gives the root the height and width passed in, so subclasses
 * call super.bind first (as StoryCarouselItem does for the carousel).
 */
internal abstract class ViewBindingItem<T : ViewBinding>(
    private val height: Int,
    private val width: Int,
) : BindableItem<T>() {

    override fun bind(viewBinding: T, position: Int) {
        viewBinding.root.layoutParams.height = height
        viewBinding.root.layoutParams.width = width
    }
}
