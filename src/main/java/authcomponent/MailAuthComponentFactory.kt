/*
 * Builds the mail auth internal component for the scoped component provider; each create call
 * returns a new MailAuthInternalComponentImpl and uses neither the provider nor the key.
 */
package authcomponent

import com.vk.mail.auth.contract.di.MailAuthInternalComponent
import com.vk.mail.auth.impl.di.internal.component.MailAuthInternalComponentImpl
import di.component.provider.ScopedComponentFactory
import di.component.provider.ScopedComponentProvider
import di.scope.ComponentKey

internal class MailAuthComponentFactory : ScopedComponentFactory<MailAuthInternalComponent, ComponentKey> {

    override fun create(
        provider: ScopedComponentProvider<ComponentKey>,
        key: ComponentKey,
    ): MailAuthInternalComponent = MailAuthInternalComponentImpl()
}
