// Stands in for the cloud's billing host (HR, the RuStore billing API: RustoreBillingService) as the app asks it: the
// plans the service sells (api/m3/billing/product/list: each product id with the space it gives) and the account's
// subscriptions (api/m3/billing/subscription/list). No receipt is validated here (its requests get the 404), so the
// account never holds a subscription and stays unpaid. Answers are computed from the plans kept here (none until a
// start offers some) and the request.
package cloudserver

class Billing {
    /** The plans on sale: product id to the space (bytes) it gives. */
    val products = LinkedHashMap<String, Long>()

    /** Puts [productIds] on sale, each giving [quota] bytes. */
    fun offer(quota: Long, vararg productIds: String) = apply { synchronized(this) { productIds.forEach { products[it] = quota } } }

    /** The answer to a billing [path] (after "/api/"), or null for a request this server does not know. */
    fun answer(method: String, path: String): CloudServer.Answer? = synchronized(this) {
        val text = if (method != "GET") null else when (path) {
            "m3/billing/product/list" -> products.entries.joinToString(",", "[", "]") { (id, quota) ->
                "{\"product_id\":${Web.quote(id)},\"services\":{\"quota\":$quota}}"
            }
            // Only a validated receipt would make a subscription; none is validated, so the list is empty.
            "m3/billing/subscription/list" -> "[]"
            else -> null
        }
        return text?.let { CloudServer.Answer(200, it.toByteArray(), mapOf("Content-Type" to "application/json")) }
    }
}
