/*
 * Shows one person from the search results in a main-screen row: the click listener is attached
 * with the item and its adapter position, the name is set, and the avatar loads asynchronously.
 * The nested factory inflates the row layout and, through the constructor default, wraps the
 * adapter's listener in a SearchItemClickListener.
 */
package vk.search.torlevan.cloud.ui.search.viewholders

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import click.SearchItemClickListener
import factory.BaseViewHolderFactory
import imageloader.ImageLoaderProvider
import layouts.Layouts
import ru.pelraro.cloud.search.databinding.ItemSearchPeopleBinding
import searchlist.SearchListAdapter
import vk.search.torlevan.cloud.ui.search.SearchResultUi

@SuppressLint("SetTextI18n")
class MainScreenPeopleViewHolder(
	itemView: View,
	onClickListener: SearchListAdapter.OnItemClickListener,
	private val clickListener: SearchItemClickListener = SearchItemClickListener(onClickListener),
) : SearchViewHolder<SearchResultUi.Person>(itemView) {

	private val binding = ItemSearchPeopleBinding.bind(itemView)

	override fun bind(item: SearchResultUi.Person) {
		// adapterPosition is read at bind time, so attaching again on every bind keeps the
		// position current for a reused view.
		clickListener.attach(itemView, item, adapterPosition)

		binding.name.text = item.name

		// The avatar arrives asynchronously; a late load for a view already rebound to another
		// person is dropped.
		binding.avatar.setImageDrawable(null)
		// The callback compares the tag by reference, so only this exact Person object counts as
		// current, even if another is equal.
		binding.avatar.tag = item
		ImageLoaderProvider.get().load(item.avatarUrl, binding.root.context, { drawable ->
			if (binding.avatar.tag === item) binding.avatar.setImageDrawable(drawable)
		})
	}

	class ViewHolderFactory(private val clickListener: SearchListAdapter.OnItemClickListener) :
		BaseViewHolderFactory<SearchResultUi.Person>() {

		override fun create(parent: ViewGroup): SearchViewHolder<SearchResultUi.Person> {
			val itemView = inflate(parent, Layouts.itemSearchPeople)
			return MainScreenPeopleViewHolder(itemView, clickListener)
		}
	}
}
