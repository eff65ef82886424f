package grid

import ru.pelraro.cloud.mediafile.model.GridItem

/**
 * The "more" cell of the media grid: mediafile/ui/FileGridContent.kt draws it with GridMoreItemView. Written from that use only
 * (a grid element with no members of its own); no list of the tree produces one yet.
 */
interface GridMoreItem : GridItem
