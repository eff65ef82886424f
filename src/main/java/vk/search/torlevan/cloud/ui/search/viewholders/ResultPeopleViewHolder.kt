/*
 * Binds a person search result into a result row: the title comes from the name, the icon is
 * loaded asynchronously from the avatar URL, and click handling is attached with the item and its
 * adapter position. Its factory inflates the result-item layout and builds the holder with the
 * default SearchItemClickListener around the adapter listener.
 */
package vk.search.torlevan.cloud.ui.search.viewholders

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import click.SearchItemClickListener
import factory.BaseViewHolderFactory
import imageloader.ImageLoaderProvider
import layouts.Layouts
import ru.pelraro.cloud.search.databinding.SearchSearchResultItemBinding
import searchlist.SearchListAdapter
import vk.search.torlevan.cloud.ui.search.SearchResultUi

@SuppressLint("SetTextI18n")
class ResultPeopleViewHolder(
	itemView: View,
	onClickListener: SearchListAdapter.OnItemClickListener,
	private val clickListener: SearchItemClickListener = SearchItemClickListener(onClickListener),
) : SearchViewHolder<SearchResultUi.Person>(itemView) {

	private val binding = SearchSearchResultItemBinding.bind(itemView)

	override fun bind(item: SearchResultUi.Person) {
		// Attached on each bind so a recycled row reports its current item and position.
		clickListener.attach(itemView, item, adapterPosition)

		binding.title.text = item.name


		// The icon is set when loading finishes; a result arriving after the row was reused for a
		// different person is dropped.
		binding.icon.setImageDrawable(null)
		// The tag holds the item itself, and the callback's === check treats an equal but
		// different Person as a reuse too.
		binding.icon.tag = item
		ImageLoaderProvider.get().load(item.avatarUrl, binding.root.context, { drawable ->
			if (binding.icon.tag === item) binding.icon.setImageDrawable(drawable)
		})
	}

	class ViewHolderFactory(private val clickListener: SearchListAdapter.OnItemClickListener) :
		BaseViewHolderFactory<SearchResultUi.Person>() {

		override fun create(parent: ViewGroup): SearchViewHolder<SearchResultUi.Person> {
			val itemView = inflate(parent, Layouts.searchSearchResultItem)
			return ResultPeopleViewHolder(itemView, clickListener)
		}
	}
}
