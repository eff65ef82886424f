/*
 * Supplies the payment component through its one accessor, typed Provider2.
 */
package payment.di

import app.welritec.context.Provider2

public interface WelritecPaymentDependencies {

    public fun getComponent(): Provider2
}
