/*
 * Lists countries as checkable text rows and reports a tapped row as a WebCountry. The list is
 * built once from CountryProvider, with the default country inserted at the top. Each row is a
 * CheckedTextView, checked when its country id equals selectedCountryId. A click reads the country
 * at the holder's current position and passes its id, name, phone code and ISO code to
 * selectCountry.
 */
package com.vk.superapp.browser.internal.ui.identity.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.core.extensions.setOnClick
import com.vk.superapp.api.dto.identity.WebCountry
import com.vk.superapp.browser.internal.ui.identity.views.CheckedTextView
import countries.CountryProvider

internal class IdentityCountryAdapter(
    context: Context,
    private val selectCountry: (WebCountry) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null means no row is checked.
     */
    private var selectedCountryId: Int? = null
    /**
     * The default country is inserted at index 0, and distinctBy keeps the first element per name,
     * so the default stays on top and its later copy is dropped. For example, [A, B, C] with
     * default B becomes [B, A, B, C], then [B, A, C]. Any other country that shares a name with an
     * earlier one is dropped as well.
     */
    private val countries = CountryProvider.let {
        val list = it.getCountries(context).toMutableList()
        list.add(0, it.getDefaultCountry(context, list))
        list
    }.distinctBy { element ->
        element.getName()
    }

    private fun isSelectedCountry(countryId: Int): Boolean = selectedCountryId == countryId

    /**
     * Every row uses one view type, a CheckedTextView created in code, so no layout is inflated.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(CheckedTextView(parent.context))

    /**
     * Only stores the id; rows show the new check state when they are next bound.
     */
    fun setSelectedCountryId(id: Int?) {
        selectedCountryId = id
    }

    override fun getItemCount(): Int = countries.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as Holder).bind(countries[position])
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClick {
                countries[adapterPosition].let {
                    selectCountry.invoke(
                        WebCountry(
                            it.getId(),
                            it.getName(),
                            it.getPhoneCode(),
                            it.getIsoCode(),
                            false
                        )
                    )
                }

            }
        }

        fun bind(country: Country) {
            with(itemView as CheckedTextView) {
                this.setTextChecked(country.getName(), isSelectedCountry(country.getId()))
            }
        }
    }
}
