/*
 * Status reply holding the nested feature flags and a queue position; queue_position is named
 * after its JSON key, so it maps without an annotation.
 */
package ru.pelraro.cloud.net.cloudapi.api2;

import ru.pelraro.cloud.net.cloudapi.base.BaseApiResponse;

public class FaceRecognitionStatusRequest$FaceRecognitionStatusResponse extends BaseApiResponse {
        FaceRecognitionStatusRequest$FaceRecognitionFeatureStatus flags;
        long queue_position;

        public FaceRecognitionStatusRequest$FaceRecognitionFeatureStatus getFlags() {
            return flags;
        }

        public long getQueuePosition() {
            return queue_position;
        }
    }
