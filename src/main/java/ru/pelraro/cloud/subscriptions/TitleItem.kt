/*
 * Static Groupie header row that inflates subscription_list_title; renderState places it first for
 * every state.
 */
package ru.pelraro.cloud.subscriptions

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.SubscriptionListTitleBinding

class TitleItem : BindableItem<SubscriptionListTitleBinding>() {
    /**
     * Nothing to bind, because the title text comes from the layout.
     */
    override fun bind(binding: SubscriptionListTitleBinding, position: Int) = Unit

    override fun initializeViewBinding(view: View): SubscriptionListTitleBinding =
        SubscriptionListTitleBinding.bind(view)

    override fun getLayout(): Int = R.layout.subscription_list_title
}
