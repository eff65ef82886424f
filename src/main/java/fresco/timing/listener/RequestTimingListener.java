/*
 * Records the timing and identity of image pipeline requests onto one shared ImageRequestState as
 * request callbacks arrive. Each callback reads the clock once. It stores that time as the start
 * time on start, or as the end time on success, failure and release. It then copies the fields
 * that callback carries, so the state always holds the values from the latest event.
 */
package fresco.timing.listener;

import com.facebook.imagepipeline.request.ImageRequest;

import app.imageui.ImageRequestState;
import clock.Clock3;
import pipeline.RequestListenerBase;

/**
 * Listener for Image Load Requests.
 */
public class RequestTimingListener extends RequestListenerBase {

  private final Clock3 clock;
  /**
   * A single state object that every callback overwrites, so events from different request ids
   * replace each other's values.
   */
  private final ImageRequestState logger;

  public RequestTimingListener(Clock3 clock, ImageRequestState logger) {
    this.clock = clock;
    this.logger = logger;
  }

  @Override
  public void onRequestStart(
      ImageRequest request, String requestId, boolean isPrefetch) {
    long now = clock.now();
    logger.setImageRequestStartTimeMs(now);
    logger.setImageRequest(request);
    logger.setRequestId(requestId);
    logger.setPrefetch(isPrefetch);
  }

  @Override
  public void onRequestSuccess(
      ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
    long now = clock.now();
    logger.setImageRequestEndTimeMs(now);
    logger.setImageRequest(request);
    logger.setCallerContext(callerContext);
    logger.setRequestId(requestId);
    logger.setPrefetch(isPrefetch);
  }

  @Override
  public void onRequestFailure(
      ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
    long now = clock.now();
    logger.setImageRequestEndTimeMs(now);
    logger.setImageRequest(request);
    logger.setRequestId(requestId);
    logger.setPrefetch(isPrefetch);
  }

  @Override
  public void onRelease(String requestId) {
    long now = clock.now();
    logger.setImageRequestEndTimeMs(now);
    logger.setRequestId(requestId);
  }
}
