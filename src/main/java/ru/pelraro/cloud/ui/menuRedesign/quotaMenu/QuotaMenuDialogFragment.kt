/*
 * Shows the quota menu as a bottom-sheet dialog drawn in Compose. The view model's item list is
 * observed and rendered by QuotaMenuBottomSheet inside the app theme, and the sheet's dismiss
 * callback closes this dialog.
 */
package ru.pelraro.cloud.ui.menuRedesign.quotaMenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.livedata.observeAsState
import ru.pelraro.cloud.R
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import theme2.AppTheme
import javax.inject.Inject

class QuotaMenuDialogFragment : QuotaMenuDialogFragmentHiltBase() {

    // ViewModels
    private val viewModel: QuotaMenuViewModel by viewModels()

    // Props
    @Inject lateinit var themeProvider: ThemeProvider

    // state
    @Composable
    private fun isDarkTheme() = themeProvider.isDarkThemeState()

    // Callbacks
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return requireContext().let {
            ComposeView(it).apply {
                // The height wraps the content, so the sheet is only as tall as the menu it draws.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                setContent {
                    val listState = viewModel.items.observeAsState()

                    AppTheme(isDarkTheme()) {
                        // Until the items LiveData has a value, nothing is drawn inside the theme,
                        // so the sheet stays empty.
                        listState.value?.let { itemsState ->

                            QuotaMenuBottomSheet(
                                manager = parentFragmentManager,
                                items = itemsState,
                                onDismiss = { dismiss() },
                            )
                        }
                    }
                }
            }
        }
    }

    override fun getTheme(): Int = R.style.QuotaBottomSheetDialogTheme
}
