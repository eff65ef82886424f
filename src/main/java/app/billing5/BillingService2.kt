/*
 * Extends BillingInterface and adds no members of its own.
 */
package app.billing5

import ru.pelraro.synolio.services.billing.BillingInterface

interface BillingService2 : BillingInterface
