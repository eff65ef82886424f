/*
 * Declares a single-method supplier of optional d_2 purchase details.
 */
package welritec.purchase

import com.obvator.welritec.paylibnative.ui.core.purchase.entity.d_2

public fun interface PurchaseDetailsProvider {
    public fun provide(): d_2?
}
