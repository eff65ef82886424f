package ru.pelraro.cloud.ui.weblink.dialogs.renders

import android.view.View
import androidx.fragment.app.Fragment
import ru.pelraro.cloud.models.weblink.ShareObject
import ru.pelraro.cloud.search.api.ISearchFeatureApi
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.api.analytics.enums.SharingPlace

/**
 * The "share the file itself" block of the share dialog. No share-file action stands for it, so the
 * block is not shown.
 */
class FileShareLinkPresenter(
    private val fragment: Fragment,
    private val searchFeatureApi: ISearchFeatureApi,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val sharingAnalytics: SharingAnalytics,
    private val source: String,
    private val sharingPlace: SharingPlace,
) {

    private var blockView: View? = null

    fun setFileShareBlockView(view: View) {
        blockView = view
        view.visibility = View.GONE
    }

    fun bind(shareObject: ShareObject) {
        blockView?.visibility = View.GONE
    }
}
