/*
 * Parses one snapshot response for SnapshotRequestCallable. It reads the optional fingerprint and
 * passes the rest to the task's parseFolderTree, while the inherited wrapStream copies every byte
 * into the cache file. Then it stores the fingerprint, the ready flag and the end position on the
 * holder's data.
 */
package ru.pelraro.cloud.service.network.tasks;

import ru.pelraro.cloud.net.cloudapi.api2.ApiRequestBuilder;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.utils.BinaryStreamReader;
import ru.pelraro.cloud.utils.BufferedFileOutput;

class SnapshotStreamParser extends GalleryDownloadTask.SnapshotStreamHandler {
    final private SnapshotRequestCallable callable;
    private final ApiRequestBuilder builder;

    SnapshotStreamParser(SnapshotRequestCallable snapshotRequestCallable, BufferedFileOutput cacheOutput, ApiRequestBuilder builder) {
        // SnapshotStreamHandler is an inner class of GalleryDownloadTask, so it must be bound to
        // the task. That binding lets wrapStream set the task's snapshotSize and timing.
        snapshotRequestCallable.task.super(cacheOutput);
        callable = snapshotRequestCallable;
        this.builder = builder;
    }

    @Override
    public void parse(BinaryStreamReader reader) throws Exception {
        byte[] fingerPrint1 = null;

        if(builder.isFingerprintRequested()){
            long sizeOfFingerPrint = reader.readVarLong();
            if(sizeOfFingerPrint>0) {
                fingerPrint1 = reader.readByteArray((int) sizeOfFingerPrint);
            }
        }

        if (callable.task.isCancelled()) { // в процессе запроса может прийти отмена
            throw new CancelException();
        }

        String message ="Pure snapshot offset = " + reader.getPosition();

        // 16 is the size of the header written by wrapStream, so entry positions line up with
        // cache-file offsets; forcedFlags 0 turns off the optional folder fields.
        callable.holder.data = callable.task.parseFolderTree(callable.treeBuilder, "/", reader, 0, callable.task, 16);

        callable.holder.data.fingerprint = fingerPrint1;
        callable.holder.data.ready = callable.task.isSnapshotComplete (callable.holder.data,callable.offset);

        // The position after parsing plus the 16-byte header, which is the file offset where
        // requestSnapshot writes the GalleryData.
        callable.holder.data.timestamp = reader.getPosition()+16;

        String message1 = " File offset after parsing = " + reader.getPosition() + " file length = " + callable.output.getBytesWritten();
    }
}
