/*
 * Static Groupie row that inflates subscription_list_progress_bar; the subscription list shows it
 * under the title while loading is in progress.
 */
package ru.pelraro.cloud.subscriptions

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.SubscriptionListProgressBarBinding

class ProgressItem : BindableItem<SubscriptionListProgressBarBinding>() {
    /**
     * Nothing to bind, because the progress layout shows no data.
     */
    override fun bind(binding: SubscriptionListProgressBarBinding, position: Int) = Unit

    override fun initializeViewBinding(view: View): SubscriptionListProgressBarBinding =
        SubscriptionListProgressBarBinding.bind(view)

    override fun getLayout(): Int = R.layout.subscription_list_progress_bar
}
