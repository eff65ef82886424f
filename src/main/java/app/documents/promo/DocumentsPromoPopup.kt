/*
 * Tab bar promo popup that shows a document-ready layout and reports a tap on its image button to
 * the callback. createView must run before onAttached: it stores the root view and the listener,
 * and the binding is built lazily from that stored root the first time onAttached reads it. It has
 * priority 3, lists no screens and does nothing in show.
 */
package app.documents.promo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.DocumentPopupReadyViewBinding
import ru.pelraro.cloud.ui.promo.tabbar_popup.PopupCallback
import ru.pelraro.cloud.ui.promo.tabbar_popup.TabBarPromo
import ru.pelraro.cloud.ui.promo.tabbar_popup.TabBarPromoManager

class DocumentsPromoPopup : TabBarPromo {

    companion object;

    private var rootView: View? = null
    private var actionListener: PopupCallback? = null

    private val binding: DocumentPopupReadyViewBinding? by lazy {
        rootView?.let { r -> DocumentPopupReadyViewBinding.bind(r) }
    }

    override fun createView(parent: ViewGroup, actionListener: PopupCallback): View {
        // Inflated with attachToRoot false, so the returned view is not yet added to parent.
        return LayoutInflater.from(parent.context).inflate(R.layout.document_popup_ready_view, parent, false).also {
            rootView = it
            this.actionListener = actionListener
        }
    }

    override fun show(ctx: FragmentActivity?, action: Int) = Unit

    override fun onAttached() {
        // Sends state code 113 to the stored callback; a null binding or listener leaves the
        // button without effect.
        binding?.imageButton?.setOnClickListener { actionListener?.onStateChanged(113) }
    }

    override fun getPriority(): Int = 3

    override fun getScreens(): Collection<TabBarPromoManager.Screen> = emptyList()
}
