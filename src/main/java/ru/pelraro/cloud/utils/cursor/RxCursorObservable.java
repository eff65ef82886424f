package ru.pelraro.cloud.utils.cursor;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Scheduler;

/**
 * Runs a {@link RxCursorLoader.Query} on the given scheduler and emits its cursor. When listening,
 * the query runs again on every change of its content URI until the subscription is disposed;
 * otherwise the stream completes after the first cursor. A null cursor ends the stream with
 * {@link QueryReturnedNullException}.
 */
final class RxCursorObservable {

	private RxCursorObservable() {
	}

	static Flowable<Cursor> create(final ContentResolver contentResolver, final RxCursorLoader.Query query,
								   final Scheduler scheduler, BackpressureStrategy strategy, final boolean listen) {
		return Flowable.<Cursor>create(source -> {
			final FlowableEmitter<Cursor> emitter = source.serialize();
			final Runnable load = () -> {
				if (emitter.isCancelled()) return;
				Cursor cursor = contentResolver.query(query.contentUri, query.projection, query.selection,
						query.selectionArgs, query.sortOrder);
				if (cursor == null) {
					emitter.onError(new QueryReturnedNullException());
				} else {
					emitter.onNext(cursor);
				}
			};
			load.run();
			if (listen) {
				final ContentObserver observer = new ContentObserver(null) {
					@Override
					public void onChange(boolean selfChange) {
						scheduler.scheduleDirect(load);
					}
				};
				contentResolver.registerContentObserver(query.contentUri, true, observer);
				emitter.setCancellable(() -> contentResolver.unregisterContentObserver(observer));
			} else {
				emitter.onComplete();
			}
		}, strategy).subscribeOn(scheduler);
	}
}
