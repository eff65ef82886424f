/*
 * Holds a face id, a fingerprint and a list of group metadata entries, all fixed at construction.
 */
package ru.pelraro.cloud.faces.data.model.group;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.models.faces.BaseInfo;

public class MediaGroupContainer extends BaseInfo {

    private String mFingerprint;
    private String mFaceId;

    private List<MediaGroupNodeMeta> mGroupInfos;

    public MediaGroupContainer(String faceId, String fingerprint, List<MediaGroupNodeMeta> groupInfos) {
        mFingerprint = fingerprint;
        mGroupInfos = groupInfos;
        mFaceId = faceId;
    }

    public String getFaceId() {
        return mFaceId;
    }

    public String getFingerprint() {
        return mFingerprint;
    }

    /**
     * A null list is replaced with an empty ArrayList and stored, so items added to the returned
     * list stay in this container.
     */
    public List<MediaGroupNodeMeta> getGroupInfos() {
        if (mGroupInfos == null) {
            mGroupInfos = new ArrayList<>();
        }
        return mGroupInfos;
    }

    /**
     * Does not create the list; a null list counts as size 0.
     */
    public int getSize() {
        return mGroupInfos != null ? mGroupInfos.size() : 0;
    }
}
