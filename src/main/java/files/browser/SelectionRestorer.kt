/*
 * Suspending restore from a CloudNodeList and a key-to-index map; returns a SavedSelection or
 * null.
 */
package files.browser

import app.filetab2.CloudNodeList
import app.filetab2.ItemKey

fun interface SelectionRestorer {
    suspend fun restoreSelection(itemList: CloudNodeList, keyToIndex: Map<ItemKey, Int>): SavedSelection?
}
