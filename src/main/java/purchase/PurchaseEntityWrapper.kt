/*
 * Binds a PurchaseStateStore and a b_2 wrapper into f_2, typed for PurchaseStatePayload, so the
 * result can serve as a PurchaseEntityListener.
 */
package purchase

import app.payment2.PurchaseStatePayload
import com.obvator.welritec.paylibnative.ui.core.common.b_2
import com.obvator.welritec.paylibnative.ui.core.common.f_2
import purchase.store.PurchaseStateStore

internal class PurchaseEntityWrapper(
    action: PurchaseStateStore,
    gmarktRequestWrapper: b_2
) : f_2<
        PurchaseStatePayload,
        PurchaseStateStore
        >(action, gmarktRequestWrapper),
    PurchaseEntityListener
