/*
 * Supplies a name; the per-context lookup returns null unless an implementation overrides it.
 */
package app.welritec.context

import com.obvator.welritec.paylibpayment.api.domain.entity.WelritecContext

public interface WelritecNameProvider {

    public fun getName(): String

    public fun getNameFor(welritecContext: WelritecContext): String? = null
}
