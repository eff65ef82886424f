package com.vk.auth.ui.consent

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The consent screen's content: the service name and the scopes its apps ask for, or a progress
 * indicator while loading.
 */
class VkConsentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val progress = ProgressBar(context)
    private val serviceNameView = TextView(context)
    private val scopesAdapter = ScopesAdapter()
    private val scopesView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = scopesAdapter
    }

    private var onScopesUpdated: (() -> Unit)? = null

    /** The avatar of the signed-in user the sheet was opened for. */
    var avatarUrl: String? = null
        private set

    init {
        orientation = VERTICAL
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(serviceNameView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(scopesView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        progress.visibility = View.GONE
    }

    fun setAvatarUrl(url: String?) {
        avatarUrl = url
    }

    fun setOnScopesUpdatedCallback(callback: () -> Unit) {
        onScopesUpdated = callback
    }

    internal fun setConsentData(data: VkConsentScreenContract.Data) {
        serviceNameView.text = data.serviceName
        val scopes = data.apps.flatMap { it.scopes() }
            .map { ScopeUI(title = it.description, description = null, iconId = null) }
        scopesAdapter.setScopes(scopes)
        onScopesUpdated?.invoke()
    }

    fun setLoading(loading: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        serviceNameView.visibility = if (loading) View.GONE else View.VISIBLE
        scopesView.visibility = if (loading) View.GONE else View.VISIBLE
    }
}
