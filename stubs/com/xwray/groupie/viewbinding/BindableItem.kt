// Stand-in for Groupie's viewbinding module (com.xwray.groupie.viewbinding): a row bound through a ViewBinding.
package com.xwray.groupie.viewbinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.Item

abstract class BindableItem<T : ViewBinding> : Item<GroupieViewHolder<T>>() {

    abstract fun bind(viewBinding: T, position: Int)

    open fun bind(viewBinding: T, position: Int, payloads: MutableList<Any>) = bind(viewBinding, position)

    abstract fun initializeViewBinding(view: View): T

    override fun createViewHolder(itemView: View): GroupieViewHolder<T> = GroupieViewHolder(initializeViewBinding(itemView))

    override fun bind(viewHolder: GroupieViewHolder<T>, position: Int) = bind(viewHolder.binding, position)

    override fun bind(viewHolder: GroupieViewHolder<T>, position: Int, payloads: MutableList<Any>) =
        bind(viewHolder.binding, position, payloads)
}

typealias a_2<T> = BindableItem<T>
