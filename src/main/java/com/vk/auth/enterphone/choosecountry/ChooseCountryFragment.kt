/*
 * Shows a full-height bottom-sheet dialog with a searchable list of countries. newInstance stores
 * the country list in the arguments bundle, and onCreate reads it back to build the list items and
 * an adapter that lives as long as the fragment. onCreateView inflates the layout and puts in a
 * search view. onViewCreated then connects the toolbar, the RecyclerView and a debounced query
 * subscription that filters the adapter, so it depends on both earlier steps. onDestroyView undoes
 * the subscription and the keyboard listener that onViewCreated set up.
 */
package com.vk.auth.enterphone.choosecountry

import auth.R
import com.vk.core.extensions.resolveColor
import config.ConfigItem
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.g0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.utils.AuthUtils
import com.vk.auth.utils.KeyboardObserver
import com.vk.core.extensions.applyTint
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.view.components.search.BaseVkSearchView
import com.vk.superapp.utils.wrapContext
import io.reactivex.rxjava3.disposables.Disposable
import theme.R as ThemeR

internal class ChooseCountryFragment : BottomSheetDialogFragment() {

    private lateinit var items: List<CountryListItem>
    private lateinit var adapter: CountriesAdapter
    private lateinit var toolbar: Toolbar
    private lateinit var searchView: BaseVkSearchView
    /**
     * Assigned only in onViewCreated and disposed in onDestroyView, so filtering stops when the
     * view goes away.
     */
    private lateinit var searchDisposable: Disposable
    /**
     * Registered in onViewCreated and removed in onDestroyView; only the hide event matters, and
     * it drops focus from the search field.
     */
    private val listener = object : KeyboardObserver.Listener {
        override fun onKeyboardShown(height: Int) {}

        override fun onKeyboardHidden() {
            searchViewOf(this@ChooseCountryFragment).clearSearchFocus()
        }
    }
    /**
     * Non-null only between onAttach and onDetach, so getContext returns null outside that span.
     */
    private var wrappedContext: Context? = null

    // Views of this fragment are created with the wrapped context set in onAttach.
    override fun getContext(): Context? {
        return wrappedContext
    }

    override fun getTheme(): Int {
        return R.style.VkChooseCountryBottomSheet
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        wrappedContext = wrapContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments and the !! in countriesFrom both throw if the fragment was not built
        // through newInstance.
        val countries = countriesFrom(requireArguments())
        items = BaseObjectFragment.buildItems(countries.map(::EventGenerator))
        // Built once per fragment instance, so the same adapter and items are reattached if the
        // view is recreated.
        adapter = CountriesAdapter(items, CountrySelectionListener(this))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return ConfigItem(this).run {
            super.onCreateDialog(savedInstanceState).apply {
                // Open the sheet fully expanded and stretched to full height.
                setOnShowListener { it as BottomSheetDialog
                    // If the sheet view is not found, the dialog shows with default height and
                    // state.
                    it.findViewById<View?>(com.vk.core.ui.R.id.design_bottom_sheet)?.let { bottomSheet ->
                        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED

                        val layoutParams = bottomSheet.layoutParams
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        bottomSheet.layoutParams = layoutParams
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawable(null)

        // attachToRoot is false because the dialog adds the returned view itself.
        val contentView = inflater.inflate(R.layout.vk_auth_countries_fragment, container, false)

        // The search view comes from AuthConfigHolder and is swapped in for the placeholder in the
        // layout; voice search is disabled here.
        searchView = AuthConfigHolder.authRouter.createSearchView(inflater.context).apply {
            setVoiceSearchEnabled(false)
        }
        contentView.findViewById<VKPlaceholderView>(R.id.search_view).also {
            it.replace(searchView)
        }

        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the query subscription tied to the destroyed views, which would otherwise keep
        // filtering through a stale adapter.
        searchDisposable.dispose()

        KeyboardObserver.removeListener(listener)
    }

    override fun onDetach() {
        super.onDetach()
        wrappedContext = null
    }

    override fun onResume() {
        super.onResume()

        dialog?.window?.let { window ->
            AuthUtils.run {
                // Runs on every resume, setting the light navigation bar flag from whether the
                // window's current navigation bar color is light.
                setLightNavigationBar(window, isLightColor(window.navigationBarColor))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)

        // With emitCurrent true the current query, even an empty one, filters the list right away.
        // After that a change passes through only once 300 ms go by with no further typing, so
        // quickly typing two letters filters only once.
        searchDisposable = searchView.observeQueryChanges(debounce = 300L, emitCurrent = true).subscribe {
            adapterOf(this@ChooseCountryFragment).filter(it.text.toString())
        }

        // requireContext returns the wrapped context from onAttach, so the title style and icon
        // tint use that context's theme.
        toolbar.setTitleTextAppearance(requireContext(), R.style.VkChooseCountryToolbarTitle)
        toolbar.setNavigationOnClickListener {
            dismiss()
        }

        toolbar.navigationIcon?.let { icon ->
            icon.applyTint(
                requireContext().resolveColor(ThemeR.attr.vk_toolbar_icon_color)
            )
        }

        view.findViewById<RecyclerView>(R.id.items).also { recyclerView ->
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
            g0_2.O0(recyclerView, true)
        }

        // Paired with removeListener in onDestroyView so each view registers the listener only
        // once.
        KeyboardObserver.addListener(listener)

        // Focus is requested right away; the listener clears it again when the keyboard hides.
        searchView.requestSearchFocus()
    }

    companion object {

        private fun adapterOf(fragment: ChooseCountryFragment): CountriesAdapter {
            return fragment.adapter
        }

        private fun searchViewOf(fragment: ChooseCountryFragment): BaseVkSearchView {
            return fragment.searchView
        }

        private fun countriesFrom(source: Bundle): List<Country> {
            // The key must match the one written in newInstance; a missing list throws here.
            return source.getParcelableArrayList("countries")!!
        }

        fun newInstance(countries: List<Country>): ChooseCountryFragment {
            return ChooseCountryFragment().apply {
                // The capacity of 1 fits the single "countries" entry.
                arguments = Bundle(1).apply {
                    putParcelableArrayList("countries", com.vk.core.extensions.h_2.g(countries))
                }
            }
        }
    }
}
