package collage

import puzzles.PuzzleLayoutFactory
import ru.pelraro.cloud.collage.utils.CollageFile
import ru.pelraro.cloud.collage.utils.CollageState

/**
 * Collage editor state for a list of chosen files: every image among them is selected and the first
 * layout offered for that count is set, as the collage view model builds the state for a selection.
 */
class CollageFiles(files: List<CollageFile>) : CollageState() {

    init {
        items = files
        val selected = files.indices.filter { files[it].isImage }
        spacing = selected.size
        if (selected.isNotEmpty()) {
            selectAll(selected)
            layout = PuzzleLayoutFactory.createLayouts(selected.size)[0]
        }
    }
}
