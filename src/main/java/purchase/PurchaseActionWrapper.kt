/*
 * Binds a PurchaseEntityStore and a b_2 wrapper into f_2, typed for d_2 payloads, so the result
 * can serve as a PurchaseActionListener.
 */
package purchase

import com.obvator.welritec.paylibnative.ui.core.common.b_2
import com.obvator.welritec.paylibnative.ui.core.common.f_2
import com.obvator.welritec.paylibnative.ui.core.purchase.entity.d_2
import purchase.store.PurchaseEntityStore

internal class PurchaseActionWrapper(
    action: PurchaseEntityStore,
    gmarktRequestWrapper: b_2
) : f_2<
        d_2,
        PurchaseEntityStore
        >(action, gmarktRequestWrapper),
    PurchaseActionListener
