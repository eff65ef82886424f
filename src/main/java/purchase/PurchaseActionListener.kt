/*
 * Marker interface that fixes the RequestExecutor payload type to d_2.
 */
package purchase

import com.obvator.welritec.paylibnative.ui.core.purchase.entity.d_2
import requests.RequestExecutor

internal interface PurchaseActionListener :
    RequestExecutor<d_2>
