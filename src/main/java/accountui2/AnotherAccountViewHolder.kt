/*
 * Binds the "another account" row. It can set the label from a string resource, and sends row
 * clicks to onAnotherAccountClick.
 */
package accountui2

import accountlist.ui2.AccountListCallback
import accountres.ViewIds
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.h_2

class AnotherAccountViewHolder(
  private val rootView: View,
  private val callback: AccountListCallback<*>
) : RecyclerView.ViewHolder(rootView) {

  fun bind(anotherAccountButtonTextRes: Int?) {
    // A null resource leaves the label as the layout or an earlier bind set it.
    anotherAccountButtonTextRes?.let {
      rootView.findViewById<TextView>(ViewIds.anotherAccountButtonText)
        .text = rootView.resources.getString(it)
    }

    h_2.j(rootView) { callback.onAnotherAccountClick() }
  }
}
