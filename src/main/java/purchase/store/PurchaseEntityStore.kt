/*
 * Store for purchase entities that adds no members of its own.
 */
package purchase.store

import app.core.store.Store
import com.obvator.welritec.paylibnative.ui.core.purchase.entity.PurchaseEntity

internal interface PurchaseEntityStore :
    Store<PurchaseEntity>
