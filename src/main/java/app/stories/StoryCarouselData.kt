/*
 * Holds carousel items together with truncated and refresh flags.
 */
package app.stories

import com.xwray.groupie.viewbinding.a_2

data class StoryCarouselData(
    val storiesList: List<a_2<*>>,
    val isTruncated: Boolean,
    val isRefresh: Boolean
)
