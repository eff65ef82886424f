package factory

typealias ViewHolderFactory<T> = recycler.ViewHolderFactory<T>
