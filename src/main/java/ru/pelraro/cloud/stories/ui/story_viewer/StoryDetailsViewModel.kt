/*
 * Holds the StoryBlocksWrapper for the story viewer and exposes it to observers through getBlocks.
 * setStoryData builds a wrapper from a StoryItemDTO, with a block-index callback and the
 * content-click handler, while setBlocks puts in a ready-made wrapper.
 */
package ru.pelraro.cloud.stories.ui.story_viewer

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.d0_2

import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.ui.story_details.StoryBlocksWrapper

class StoryDetailsViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    private val mutableBlocks = d0_2<StoryBlocksWrapper>()
    /**
     * Outside code sees only this read-only LiveData, so setStoryData and setBlocks are the only
     * ways to change the wrapper.
     */
    private val blocks: LiveData<StoryBlocksWrapper> = mutableBlocks

    fun getBlocks() = blocks

    fun setStoryData(storyItem: StoryItemDTO, onContentItemClick: (url: String) -> Unit) {
        // The callback reads the wrapper from mutableBlocks when it runs instead of capturing
        // blocksWrapper, so after setBlocks swaps it, later index updates reach the new wrapper.
        val blocksWrapper = StoryBlocksWrapper(
            { index ->
                // Updates the current wrapper and publishes it again, even when there is none
                mutableBlocks.n(mutableBlocks.f()?.also {
                    (it).updateBlock(index)
                })
            },
            onContentItemClick
        )
        // The story is set before the wrapper goes to mutableBlocks, so the wrapper observers get
        // already holds its blocks.
        blocksWrapper.setStory(storyItem)
        mutableBlocks.q(blocksWrapper)
    }

    fun setBlocks(blocksWrapper: StoryBlocksWrapper) {
        mutableBlocks.q(blocksWrapper)
    }
}
