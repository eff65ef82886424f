/*
 * Title, description and logo visibility applied in BaseAccountListFragment.onViewCreated.
 */
package accountlist.ui2

import androidx.annotation.StringRes

data class BaseAccountListFragmentConfig(
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    val showLogo: Boolean,
)
