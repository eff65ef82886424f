/*
 * Base screen that shows either an account list or a placeholder. onViewCreated fills the logo,
 * title and subtitle from the subclass's config, then builds the adapter through createAdapter and
 * attaches it. Subclasses then switch between showAccounts and showPlaceholder, each of which
 * applies opposite helpers to the list and the placeholder.
 */
package accountlist.ui2

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import flow.getSharedDependencies
import com.vk.auth.main.X1_2
import com.vk.core.extensions.x_2
import com.vk.core.util.z_2
import com.vk.mail.auth.impl.core.ui.base.ContentFragment
import accountres.AccountListRes
import accountres.ViewIds

abstract class BaseAccountListFragment<AccountUiData>(
    showToolbarLogo: Boolean = true
) : ContentFragment(AccountListRes.layoutId, true, showToolbarLogo) {

    /**
     * lateinit, so showAccounts throws UninitializedPropertyAccessException if called before
     * onViewCreated.
     */
    private lateinit var adapter: AccountListAdapter<AccountUiData>

    /**
     * Nullable so the show methods skip a view that was not found.
     */
    private var recyclerView: RecyclerView? = null

    private var placeholderView: FrameLayout? = null

    /**
     * Read through value in onViewCreated; a null value passes null to setImageDrawable.
     */
    private val logoLazy: Lazy<X1_2?> = z_2.a {
        getSharedDependencies().clientUiInfo
    }

    protected fun showAccounts(accountsData: List<AccountUiData>) {
        // The adapter skips its refresh for an equal list, but the view helpers below still run.
        adapter.setAccounts(accountsData)
        placeholderView?.let { x_2.o(it) }
        recyclerView?.let { x_2.K(it) }
    }

    protected fun showPlaceholder() {
        placeholderView?.let { x_2.K(it) }
        recyclerView?.let { x_2.o(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(ViewIds.logo).apply {
            visibility = if (config.showLogo) View.VISIBLE else View.GONE
            setImageDrawable(logoLazy.value?.c())
        }
        view.findViewById<TextView>(ViewIds.title).text = getString(config.titleRes)
        view.findViewById<TextView>(ViewIds.subtitle).text = getString(config.descriptionRes)

        // A fresh adapter per view creation, so a recreated view starts from createAdapter's list,
        // not the last one shown.
        adapter = createAdapter()

        recyclerView = view.findViewById(ViewIds.recyclerView)
        recyclerView?.adapter = adapter

        placeholderView = view.findViewById(ViewIds.placeholder)
    }

    protected abstract fun createAdapter(): AccountListAdapter<AccountUiData>

    /**
     * Read in onViewCreated for logo visibility and header texts.
     */
    protected abstract val config: BaseAccountListFragmentConfig
}
