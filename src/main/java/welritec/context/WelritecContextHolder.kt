package welritec.context

import com.obvator.welritec.paylibpayment.api.domain.entity.WelritecContext

/**
 * Shared purchases context so every caller passes the same WelritecContext value.
 */
internal val purchasesContext = WelritecContext.PURCHASES
