/*
 * Models the media grid's load lifecycle as three states, each giving the grid cells to draw:
 * placeholders while loading, none on error, and the loaded list.
 */
package ru.pelraro.cloud.mediafile.ui

import collections.ReadOnlyList
import ru.pelraro.cloud.mediafile.model.EMPTY
import ru.pelraro.cloud.mediafile.model.GridItem
import ru.pelraro.cloud.mediafile.model.LoadingFile

sealed interface RunningState {

    val gridElements: ReadOnlyList<GridItem>
    /**
     * items just returns gridElements, so both names always give the same list.
     */
    val items: ReadOnlyList<GridItem> get() = gridElements

    data class Loading(
        val gridElementList: ReadOnlyList<GridItem> = LoadingFile.items,
    ) : RunningState {
        override val gridElements: ReadOnlyList<GridItem>
            get() = gridElementList
    }

    data class Error(
        val errorMsg: String
    ) : RunningState {
        /**
         * An error shows no grid cells, and the message is kept only in errorMsg.
         */
        override val gridElements: ReadOnlyList<GridItem> = EMPTY
    }


    data class Loaded(
        val gridElementList: ReadOnlyList<GridItem>
    ) : RunningState {
        override val gridElements: ReadOnlyList<GridItem>
            get() = gridElementList
    }

}
