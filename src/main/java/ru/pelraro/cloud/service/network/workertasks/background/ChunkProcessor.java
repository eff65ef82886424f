/*
 * Contract a ChunkUploader drives: getChunks supplies chunks, isCanceled and isReadyToUpload
 * filter them, processChunk handles one while emitting ProgressData, and getProgress receives the
 * emitted items until the run ends.
 */
package ru.pelraro.cloud.service.network.workertasks.background;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.ObservableEmitter;

import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.service.network.workertasks.CancelOrStopInterface;

public interface ChunkProcessor<T> {
    Observable<Chunk<T>> getChunks();
    boolean isCanceled(Chunk<T> chunk);
    boolean isReadyToUpload(Chunk<T> chunk) throws NoNetworkException;
    void processChunk(Chunk<T> chunk, ObservableEmitter<ProgressData<T>> p, CancelOrStopInterface cancelSignal) throws Exception;
    Observer<ProgressData<T>> getProgress();
}
