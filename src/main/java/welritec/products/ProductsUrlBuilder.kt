/*
 * Builds a relative path plus query for one package: for package p,
 * "gmarkt/v1/applications/p/products?product_ids=" then b_2.a's output.
 */
package welritec.products

import com.obvator.welritec.paylibpayment.impl.domain.network.utils.b_2

class ProductsUrlBuilder {
    fun buildUrl(packageName: String, productIds: List<String>): String {
        val query = "product_ids=" + b_2.a(productIds)

        val path = "gmarkt/v1/applications/%s/products".format(packageName)

        return "$path?$query"
    }
}
