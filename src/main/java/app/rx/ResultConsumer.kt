package app.rx

import io.reactivex.rxjava3.functions.Consumer

/** Receives each value of an Rx source. */
fun interface ResultConsumer<T : Any> : Consumer<T>
