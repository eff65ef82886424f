package itemlist

import app.filetab2.CloudNodeList
import app.filetab2.FolderItem

/** Lazy-list key of the row at [index]: the item's key. */
fun CloudNodeList.keyByIndex(index: Int): Any = this[index].key

/** Lazy-list content type of the row at [index]: folder rows and file rows are composed apart. */
fun CloudNodeList.contentTypeByIndex(index: Int): Any = if (this[index] is FolderItem) "folder" else "file"
