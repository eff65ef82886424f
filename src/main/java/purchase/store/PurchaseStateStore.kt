/*
 * Store for purchase state payloads that declares no extra members.
 */
package purchase.store

import app.core.store.Store
import app.payment2.PurchaseStatePayload

interface PurchaseStateStore :
    Store<PurchaseStatePayload>
