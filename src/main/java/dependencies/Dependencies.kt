/*
 * Lists the components a consumer must supply: an account-validation flow handler, a mail
 * analytics provider, mail auth analytics and an account router.
 */
package dependencies

import app.analytics.mail.MailAuthAnalytics
import app.auth.account.AccountRouter
import app.auth.validate.ValidateAccountFlowHandler
import com.vk.superapp.analytics.MailAnalyticsProvider

interface Dependencies {
    val featureApi: ValidateAccountFlowHandler
    val analyticsTracker: MailAnalyticsProvider
    val navigationRouter: MailAuthAnalytics
    val accountRouter: AccountRouter
}
