/*
 * An empty type keyed by item type; ObservableDataSource implements it.
 */
package com.vk.lists

interface PagingDataSource<T>
