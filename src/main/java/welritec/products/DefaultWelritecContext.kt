/*
 * Exposes WelritecContext.PRODUCTS as this package's default context value.
 */
package welritec.products

import com.obvator.welritec.paylibpayment.api.domain.entity.WelritecContext

val defaultWelritecContext: WelritecContext = WelritecContext.PRODUCTS
