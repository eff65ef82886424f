/*
 * Declares a holder of fifteen read-only properties, each typed by a different interface from
 * deeplink, payment, SMS, storage, stats and VK API packages. Implementers supply every instance,
 * and nothing here links one property to another. Callers should go by each property's declared
 * type, because the property names do not describe the types they hold.
 */
package app.component

import app.deeplink3.DeeplinkBuilder
import app.deeplink3.DeeplinkParser
import app.purchase.PurchaseRepository
import cards.CardStorage
import productsdomain.DomainConfig
import app.install.api.InstallCheck
import invoice.InvoiceHolder
import invoice.PlatformProvider
import sms.MobileBOtpCodeInteractor
import sms.MobileBPaymentsInteractor
import paylibprovider.WelritecProvider
import paymentselection.PaymentMethodSelector
import com.vk.stat.StatProvider
import storage.api.StorageProvider
import vkapi.VkApiProvider

interface AppComponents {
    val mainComponent: DeeplinkBuilder
    val statComponent: StatProvider
    val authComponent: MobileBPaymentsInteractor
    val mediaComponent: DeeplinkParser
    val vkApiComponent: VkApiProvider
    val regComponent: CardStorage
    val authFlowComponent: PaymentMethodSelector
    val oAuthComponent: InvoiceHolder
    val superappComponent: DomainConfig
    val bridgeComponent: PurchaseRepository
    val welritecComponent: WelritecProvider
    val securityComponent: MobileBOtpCodeInteractor
    val accountComponent: InstallCheck
    val platformComponent: PlatformProvider
    val storageComponent: StorageProvider
}
