/*
 * Returns each implementation unchanged, typed as another interface it already implements, so
 * callers depend only on that interface.
 */
package adapter

import app.accounts2.AccountYearChecker
import app.recap.RecapStoryViewedStorage
import app.recap2.RecapStoryItemProvider
import archive.items.ItemFactory

object ImplAdapters {

    fun toItemFactory(impl: RecapStoryItemProvider): ItemFactory = impl

    fun toAccountYearChecker(impl: RecapStoryViewedStorage): AccountYearChecker = impl

}
