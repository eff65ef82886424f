/*
 * Fetches image details for one cloud file and publishes them as a FacesDetected event, or a
 * PathFailure event on error. execute uses the node id given to the constructor, or else stats
 * cloudPath with a FileStatRequest and takes the file's hash. It then turns the requested
 * ImageInfoEntities into their string values and sends a GetInfoByINodeIdRequest with the device
 * language. A CancelException goes to the empty onCancel, and any other exception goes to
 * handleError.
 */
package ru.pelraro.cloud.service.network.tasks.faces;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.pelraro.cloud.library.utils.locale.LocaleUtils;
import ru.pelraro.cloud.models.mediaviewer.imageviewer.ImageInfoEntities;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.treedb.FileStateCodes;
import ru.pelraro.cloud.net.cloudapi.api2.FileStatRequest;
import ru.pelraro.cloud.net.cloudapi.api2.FileStatResponse;
import ru.pelraro.cloud.net.cloudapi.api2.GetInfoByINodeIdRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.FacesDetected;
import ru.pelraro.cloud.service.events.PathFailure;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UserAgentProvider;

import app.stats.tasks.TaskCancelUtils;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class ImageInfoLoadTask extends NetworkTask {
    private final String cloudPath;
    /**
     * Kinds of info to request; must be non-null, since execute reads its size.
     */
    private final List<ImageInfoEntities> imageInfoList;
    private final byte[] nodeIdBytes;
    public ImageInfoLoadTask(Context context, byte[] nodeIdBytes, String cloudPath, List<ImageInfoEntities> imageInfoList, UserAgentProvider userAgentProvider){
        super(context, userAgentProvider);
        this.cloudPath = cloudPath;
        this.imageInfoList = imageInfoList;
        this.nodeIdBytes = nodeIdBytes;
    }
    /**
     * Lets the event carry an empty list when the response has no faces.
     */
    private static <T> List<T> nonNullList(List<T> list) {
        if (list != null)
            return list;
        return Collections.<T>emptyList();
    }
    private FileStatResponse requestFileStat() throws Exception {
        return new FileStatRequest(userAgentProvider).setPath(cloudPath).setFolderInfo().execute();
    }
    private GetInfoByINodeIdRequest.ImageInfoResponse requestImageInfo(byte[] nodeId, List<String> imageInfoList) throws Exception {
        return new GetInfoByINodeIdRequest(nodeId, imageInfoList, LocaleUtils.getDeviceLanguage(context), userAgentProvider).execute();
    }
    private void handleError(Exception ex){
        onError(ex);
        logCrV("onFail " + ex);
        logCrV(ex);
    }
    private void handleResponse(GetInfoByINodeIdRequest.ImageInfoResponse imageInfoResponse) {
        publishImageInfo(imageInfoResponse);
        logCrV("sendSuccess");
    }
    @Override
    public void execute() {
        try {
            byte[] nodeId = nodeIdBytes;
            // Without a node id, cloudPath must be set; with neither, execute throws
            // IllegalStateException before any request, and handleError publishes PathFailure.
            if (nodeIdBytes == null)
                if (cloudPath != null) {
                    FileStatResponse fileStatResponse = runRequest(this::requestFileStat);
                    // The stat result is used only when all four checks pass; a folder, a missing
                    // or empty hash, or a file whose kind is not a ready state throws and reaches
                    // handleError.
                    if (fileStatResponse.object instanceof CloudFile && fileStatResponse.object.hash != null && fileStatResponse.object.hash.length > 0 && FileStateCodes.isReadyState(((CloudFile)fileStatResponse.object).kind))
                        nodeId = fileStatResponse.object.hash;
                    else throw new IllegalStateException("Object != CloudFile");
                }
                else throw new IllegalStateException("nodeId and fullCLoudPath == null");

            // Sits between the two requests, so cancellation is checked again before the info
            // request is sent.
            TaskCancelUtils.throwIfCancelled(this);

            List<String> imageInfoList = new ArrayList<>(this.imageInfoList.size());
            for(ImageInfoEntities info : this.imageInfoList) {
                imageInfoList.add(info.getValue());
            }
            // Copied into an effectively final local so the lambda can capture it, since nodeId
            // may be reassigned above.
            byte[] finalNodeId = nodeId;
            handleResponse(runRequest(() -> requestImageInfo(finalNodeId, imageInfoList)));
            CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "1659 image info received");
        } catch (CancelException cl) {
            onCancel();
        } catch (Exception ex) {
            CloudLoggerForJ.cLogT(this.getClass().getName(), ex::toString);
            handleError(ex);
        }
    }
    public void publishImageInfo(GetInfoByINodeIdRequest.ImageInfoResponse imageInfoResponse) {
        AppEventsController.publishAppEvent(new FacesDetected(cloudPath, imageInfoResponse.image, nonNullList(imageInfoResponse.faces)));
    }

    /**
     * Does nothing, so a cancelled load publishes no event.
     */
    public void onCancel(){
    }

    public void onError(Exception ex){
        AppEventsController.publishAppEvent(new PathFailure(cloudPath, ex));
    }
}
