/*
 * Converts between the two OpenCensus message event classes, which both extend BaseMessageEvent.
 * Each direction first hands the input to Preconditions2.checkNotNull and returns it as is when it
 * already has the target class. Otherwise it rebuilds the event with the target builder, copying
 * the message id and both sizes.
 */
package app.tracing4;

import app.util7.Preconditions2;

import io.opencensus.trace.BaseMessageEvent;
import io.opencensus.trace.MessageEvent;
import io.opencensus.trace.NetworkEvent;

/** Utility methods for converting {@link MessageEvent}s to {@link NetworkEvent}s and vice-versa. */
public final class EventConverters {

  private EventConverters() {
  }

  /** Converts to {@link MessageEvent} from the given {@link BaseMessageEvent}. */
  public static MessageEvent toMessageEvent(BaseMessageEvent event) {
    Preconditions2.checkNotNull(event, "event");
    if (event instanceof MessageEvent) {
      return (MessageEvent) event;
    }
    // Any other BaseMessageEvent subclass throws ClassCastException here. RECV maps to RECEIVED,
    // and every other type maps to SENT.
    NetworkEvent x = (NetworkEvent) event;
    return MessageEvent.builder(
            x.getType() == NetworkEvent.Type.RECV
                    ? MessageEvent.Type.RECEIVED
                    : MessageEvent.Type.SENT,
            x.getMessageId())
        .setUncompressedMessageSize(x.getUncompressedMessageSize())
        .setCompressedMessageSize(x.getCompressedMessageSize())
        .build();
  }

  /** Converts to {@link NetworkEvent} from the given {@link BaseMessageEvent}. */
  public static NetworkEvent toNetworkEvent(BaseMessageEvent event) {
    Preconditions2.checkNotNull(event, "event");
    if (event instanceof NetworkEvent) {
      return (NetworkEvent) event;
    }
    // This is the reverse mapping: RECEIVED becomes RECV and any other type becomes SENT, so a
    // round trip keeps the direction.
    MessageEvent x = (MessageEvent) event;
    return NetworkEvent.builder(
            x.getType() == MessageEvent.Type.RECEIVED
                ? NetworkEvent.Type.RECV
                : NetworkEvent.Type.SENT,
            x.getMessageId())
        .setUncompressedMessageSize(x.getUncompressedMessageSize())
        .setCompressedMessageSize(x.getCompressedMessageSize())
        .build();
  }
}
