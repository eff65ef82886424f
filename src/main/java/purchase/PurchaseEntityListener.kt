/*
 * Marker interface that fixes the RequestExecutor payload type to PurchaseStatePayload.
 */
package purchase

import app.payment2.PurchaseStatePayload
import requests.RequestExecutor

internal interface PurchaseEntityListener : RequestExecutor<PurchaseStatePayload>
