/*
 * Static Groupie row that inflates subscription_list_error; the subscription list shows it under
 * the title when loading fails.
 */
package ru.pelraro.cloud.subscriptions

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.SubscriptionListErrorBinding

class ErrorItem : BindableItem<SubscriptionListErrorBinding>() {
    /**
     * Nothing to bind, because the error row has no data-dependent views.
     */
    override fun bind(binding: SubscriptionListErrorBinding, position: Int) = Unit

    override fun initializeViewBinding(view: View): SubscriptionListErrorBinding = SubscriptionListErrorBinding.bind(view)

    override fun getLayout(): Int = R.layout.subscription_list_error
}
