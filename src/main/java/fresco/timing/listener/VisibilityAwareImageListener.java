/*
 * Turns controller events for an image and drawable visibility changes into updates on one shared
 * ImageRequestState, then forwards each change to listeners. The controller events are submit,
 * intermediate image, final image, failure and release. Each event reads the clock, writes its
 * timestamps and ids into the state, then calls notifyStatus, which reports to the internal
 * listener and then the optional one. Visibility lives in the same state. Submit and release
 * change it only when logVisibility is set, while failure and m always change it. close clears the
 * state through releaseLogger.
 */
package fresco.timing.listener;

import com.facebook.drawee.drawable.G_2;
import com.facebook.fresco.ui.common.ImageLoadStatus;
import com.facebook.fresco.ui.common.VisibilityState;
import com.facebook.imagepipeline.image.l_2;

import java.io.Closeable;

import com.facebook.fresco.ui.common.BaseControllerListener2;
import app.imageui.ImageLoadListener.ExtraData;
import app.imageui.ImageRequestState;
import app.imageui.ImageStateListener;
import clock.Clock3;

public class VisibilityAwareImageListener
        extends BaseControllerListener2<l_2> implements Closeable, G_2, AutoCloseable {

      private final Clock3 clock;
      private final ImageRequestState logger;
      private final ImageStateListener internalListener;
      /**
       * Second receiver of notifications; every notify method skips it while it is null.
       */
      private ImageStateListener optionalListener = null;
      /**
       * When false, submit and release leave visibility unchanged, but failure and m still report
       * it.
       */
      private final boolean logVisibility;

      public VisibilityAwareImageListener(
          Clock3 clock, ImageRequestState logger, ImageStateListener internalListener) {
        // Visibility logging is on by default.
        this(clock, logger, internalListener, true);
      }

      public VisibilityAwareImageListener(
          Clock3 clock,
          ImageRequestState logger,
          ImageStateListener internalListener,
          boolean logVisibility) {
        this.clock = clock;
        this.logger = logger;
        this.internalListener = internalListener;
        this.logVisibility = logVisibility;
      }

      /**
       * The status is stored before any listener is called, so listeners that read the state see
       * the new status; the internal listener always hears first.
       */
      private void notifyStatus(ImageRequestState requestLogger, ImageLoadStatus imageLoadStatus) {
        requestLogger.setLoadStatus(imageLoadStatus);
        internalListener.onLoadStatusChanged(requestLogger, imageLoadStatus);
        if (optionalListener != null) {
          optionalListener.onLoadStatusChanged(requestLogger, imageLoadStatus);
        }
      }

      private void notifyVisibility(
          ImageRequestState requestLogger, VisibilityState visibilityState) {
        internalListener.onVisibilityChanged(requestLogger, visibilityState);
        if (optionalListener != null) {
          optionalListener.onVisibilityChanged(requestLogger, visibilityState);
        }
      }

      /**
       * The flag and the time are written before listeners are told, so they read the updated
       * state.
       */
      private void notifyInvisible(ImageRequestState requestLogger, long eventTimeMs) {
        requestLogger.setVisible(false);
        requestLogger.setInvisibilityEventTimeMs(eventTimeMs);
        notifyVisibility(requestLogger, VisibilityState.INVISIBLE);
      }

      @Override
      public void close() {
        releaseLogger();
      }

      @Override
      public void onRelease(String id, ExtraData extraData) {
        long now = clock.now();
        ImageRequestState requestLogger = logger;
        requestLogger.setExtraData(extraData);
        requestLogger.setControllerId(id);
        notifyStatus(requestLogger, ImageLoadStatus.RELEASED);
        if (logVisibility) {
          // Reuses the time read at the top of the callback, so the release and the invisibility
          // event share one timestamp.
          notifyInvisible(logger, now);
        }
      }

      @Override
      public void onFailure(String id, Throwable throwable, ExtraData extraData) {
        long now = clock.now();
        ImageRequestState requestLogger = logger;
        requestLogger.setExtraData(extraData);
        requestLogger.setFailureTimeMs(now);
        requestLogger.setControllerId(id);
        requestLogger.setError(throwable);
        notifyStatus(requestLogger, ImageLoadStatus.ERROR);
        // Failure marks the image invisible even when logVisibility is false, using the failure
        // time as the event time.
        notifyInvisible(requestLogger, now);
      }

      @Override
      public void m(boolean drawableVisible) {
        if (drawableVisible) {
          notifyVisible(logger, clock.now());
        } else {
          notifyInvisible(logger, clock.now());
        }
      }

      @Override
      public void onSubmit(String id, Object callerContext, ExtraData extraData) {
        long now = clock.now();
        ImageRequestState requestLogger = logger;
        // Clears timings left by a previous request before the new submit time is written;
        // resetting afterwards would erase the submit time.
        requestLogger.resetTimings();
        requestLogger.setSubmitTimeMs(now);
        requestLogger.setControllerId(id);
        requestLogger.setCallerContext(callerContext);
        requestLogger.setExtraData(extraData);
        notifyStatus(requestLogger, ImageLoadStatus.REQUESTED);
        if (logVisibility) {
          notifyVisible(requestLogger, now);
        }
      }

      /**
       * Visible counterpart of notifyInvisible: sets the flag and the time, then notifies both
       * listeners.
       */
      public void notifyVisible(ImageRequestState requestLogger, long now) {
        requestLogger.setVisible(true);
        requestLogger.setVisibilityEventTimeMs(now);
        notifyVisibility(requestLogger, VisibilityState.VISIBLE);
      }

      @Override
      public void onFinalImageSet(
          String id, l_2 imageInfo, ExtraData extraData) {
        long now = clock.now();
        ImageRequestState requestLogger = logger;
        requestLogger.setExtraData(extraData);
        requestLogger.setFinalImageSetTimeMs(now);
        // The final image time doubles as the request end time, replacing any end time already
        // stored.
        requestLogger.setImageRequestEndTimeMs(now);
        requestLogger.setControllerId(id);
        requestLogger.setImageInfo(imageInfo);
        notifyStatus(requestLogger, ImageLoadStatus.SUCCESS);
      }

      @Override
      public void onDraw() {}

      /**
       * Unlike the other controller events, this one leaves the stored extra data as it was.
       */
      @Override
      public void onIntermediateImageSet(String id, l_2 imageInfo) {
        long now = clock.now();
        ImageRequestState requestLogger = logger;
        requestLogger.setIntermediateImageSetTimeMs(now);
        requestLogger.setControllerId(id);
        requestLogger.setImageInfo(imageInfo);
        notifyStatus(requestLogger, ImageLoadStatus.INTERMEDIATE_AVAILABLE);
      }

      /**
       * Clears everything stored in the shared state; close delegates here.
       */
      public void releaseLogger() {
        logger.reset();
      }
    }
