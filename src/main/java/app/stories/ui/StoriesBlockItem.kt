/*
 * Holds a block's stories items together with its truncation and scroll-to-start flags.
 */
package app.stories.ui

import com.xwray.groupie.viewbinding.a_2

data class StoriesBlockItem(val storiesList: List<a_2<*>>, val isTruncated: Boolean, val isNeedScrollToStart: Boolean = false)
