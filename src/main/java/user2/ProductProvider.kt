/*
 * Supplies an EditPromoConfig on request; the result may be null.
 */
package user2

import teldanor.EditPromoConfig

interface ProductProvider {
    fun get(): EditPromoConfig?
}
