/*
 * Decodes PGS bitmap subtitles into Media3 cues. parse wraps the caller's bytes, inflates them
 * first when they begin with a zlib header, and then walks segments made of a one-byte type and a
 * two-byte length. Palette, object and window segments feed one shared PgsDisplayParser that holds
 * colours, run-length pixel data and placement. Each END segment turns that state into one bitmap
 * cue and clears it. The parser and buffers live across calls, so parse resets the parser before
 * reading each chunk.
 */
package subtitle.pgs;

import android.graphics.Bitmap;

import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.Inflater;

/** A {@link SubtitleParser} for PGS subtitles. */
public final class PgsDecoder implements SubtitleParser {

  private static final int PGS_SEGMENT_TYPE_PALETTE = 0x14;
  private static final int PGS_SEGMENT_TYPE_BITMAP_OBJECT = 0x15;
  private static final int PGS_SEGMENT_TYPE_PRESENTATION_SEGMENT = 0x16;
  private static final int PGS_SEGMENT_TYPE_END = 0x80;

  private final ParsableByteArray data;
  private final ParsableByteArray inflatedData;
  private final PgsDisplayParser parser;
  /**
   * Created on the first compressed chunk and reused for every later one.
   */
  private Inflater inflater;

  public PgsDecoder() {
    data = new ParsableByteArray();
    inflatedData = new ParsableByteArray();
    parser = new PgsDisplayParser();
  }

  @Override
  public void parse(
      byte[] subtitleData, int offset, int length, SubtitleParser.OutputOptions options, Consumer<CuesWithTiming> consumer) {
    // The limit is set to offset + length, so reading stops at the end of this chunk even when
    // subtitleData is longer. The position is then moved forward to offset.
    data.reset(subtitleData, offset + length);
    data.setPosition(offset);
    inflateIfCompressed(data);
    // Clears state left over from the previous chunk, so a half-built cue never carries into the
    // next one.
    parser.reset();
    ArrayList<Cue> cues = new ArrayList<>();
    // A segment header takes 3 bytes: a type byte and a two-byte length. A tail shorter than that
    // is ignored.
    while (data.bytesLeft() >= 3) {
      Cue cue = parseSegment(data, parser);
      if (cue != null) {
        cues.add(cue);
      }
    }
    // Every cue found in the chunk goes out together in a single CuesWithTiming.
    consumer.accept(new CuesWithTiming(cues, -9223372036854775807L /* C.TIME_UNSET */, -9223372036854775807L /* C.TIME_UNSET */));
  }


  private void inflateIfCompressed(ParsableByteArray data) {
    if (data.bytesLeft() > 0 && data.peekUnsignedByte() == 0x78) {
      // The data is compressed using zlib. The first byte of the data is the zlib header CMF byte.
      if (inflater == null) {
        inflater = new Inflater();
      }
      // If inflation fails, data keeps the original bytes and they are parsed as they are.
      if (Util.inflate(data, inflatedData, inflater)) {
        // From here on, data reads from inflatedData's array, starting at position 0.
        data.reset(inflatedData.getData(), inflatedData.limit());
      }
    }
  }

  private static Cue parseSegment(ParsableByteArray data, PgsDisplayParser parser) {
    int limit = data.limit();
    int segmentType = data.readUnsignedByte();
    int segmentLength = data.readUnsignedShort();
    int nextSegmentHeaderPosition = data.getPosition() + segmentLength;
    Cue textCue = null;
    // A segment whose declared length runs past the limit is treated as truncated. Moving to the
    // limit ends the loop in parse.
    if (nextSegmentHeaderPosition > limit) {
      data.setPosition(limit);
      return null;
    }
    switch (segmentType) {
      case PGS_SEGMENT_TYPE_PALETTE:
        parser.parsePaletteSegment(data, segmentLength);
        break;
      case PGS_SEGMENT_TYPE_BITMAP_OBJECT:
        parser.parseObjectSegment(data, segmentLength);
        break;
      case PGS_SEGMENT_TYPE_PRESENTATION_SEGMENT:
        parser.parseWindowSegment(data, segmentLength);
        break;
      case PGS_SEGMENT_TYPE_END:
        // Builds the cue from all palette, object and window state gathered since the last reset,
        // then clears that state for the next display set.
        textCue = parser.buildCue();
        parser.reset();
        break;
      default:
        // Do nothing.
        break;
    }
    // Jumping to the next header keeps reading aligned even when a handler read fewer bytes,
    // returned early, or the segment type was unknown.
    data.setPosition(nextSegmentHeaderPosition);
    return textCue;
  }

  /**
   * Gathers display state across segments until buildCue runs. The palette, the object pixel
   * buffer and the window placement must all be present for a cue to be produced.
   */
  private static final class PgsDisplayParser {

    /**
     * Sized to the object's run-length data. Its position counts how many bytes have arrived so
     * far across fragments.
     */
    private final ParsableByteArray objectData;
    /**
     * Holds 256 ARGB colours indexed by palette entry id.
     */
    private final int[] colors;

    private boolean hasPalette;
    private int videoWidth;
    private int videoHeight;
    private int windowX;
    private int windowY;
    private int bitmapWidth;
    private int bitmapHeight;

    public PgsDisplayParser() {
      objectData = new ParsableByteArray();
      colors = new int[256];
    }

    private void parseObjectSegment(ParsableByteArray data, int segmentLength) {
      if (segmentLength < 4) {
        return;
      }
      data.skipBytes(3); // Object id (2), object version number (1).
      // Each packet represents a fragment of the bitmap image. We want to scan the flag to check
      // if the image is the first packet in a sequence or the last packet in a sequence.
      boolean isBaseOfSequence = (data.readUnsignedByte() & 0x80) != 0;
      // What remains after the 3 skipped bytes and the flag byte.
      segmentLength -= 4;
      if (isBaseOfSequence) {
        // The first fragment also carries a 3-byte total length plus a 2-byte width and a 2-byte
        // height, 7 bytes in all.
        if (segmentLength < 7) {
          // prevent empty data
          return;
        }
        int totalLength = data.readUnsignedInt24();
        if (totalLength < 4) {
          // Ignore the sequence if the total length is less than 4 (size of the width and height
          // fields that follows).
          return;
        }
        bitmapWidth = data.readUnsignedShort();
        bitmapHeight = data.readUnsignedShort();
        // The total length counts the width and height fields, so the pixel data is 4 bytes
        // shorter. For example, a total of 1004 gives a 1000-byte buffer. The position also goes
        // back to 0.
        objectData.reset(totalLength - 4);
        segmentLength -= 7;
      }

      int position = objectData.getPosition();
      int limit = objectData.limit();
      // A continuation fragment that arrives before any first fragment finds a zero-length buffer
      // and is dropped here.
      if (position >= limit || segmentLength <= 0) {
        return;
      }

      // Copies no more than the room left. Extra bytes in the fragment are skipped later by the
      // jump in parseSegment.
      int bytesToRead = Math.min(segmentLength, limit - position);
      data.readBytes(objectData.getData(), /* offset= */ position, bytesToRead);
      objectData.setPosition(position + bytesToRead);
    }

    private void parseWindowSegment(ParsableByteArray data, int segmentLength) {
      // Requires at least 19 bytes. The fields read or skipped below take 17.
      if (segmentLength < 19) {
        return;
      }
      // These dimensions later act as denominators for the cue's fractional position and size.
      videoWidth = data.readUnsignedShort();
      videoHeight = data.readUnsignedShort();
      // Skip the fields before the window position.
      data.skipBytes(11);
      windowX = data.readUnsignedShort();
      windowY = data.readUnsignedShort();
    }

    private void parsePaletteSegment(ParsableByteArray data, int segmentLength) {
      if (segmentLength % 5 != 2) {
        // Segment length has to be 2 plus a multiple of 5.
        return;
      }
      // Skip the palette header.
      data.skipBytes(2);
      // Entries that this segment does not list are left as 0, which is fully transparent.
      Arrays.fill(colors, 0);
      // For example, a 12-byte segment holds the 2 header bytes plus 12 / 5 = 2 entries.
      int entryCount = segmentLength / 5;
      for (int i = 0; i < entryCount; i++) {
        int index = data.readUnsignedByte();
        int y = data.readUnsignedByte();
        int cr = data.readUnsignedByte();
        int cb = data.readUnsignedByte();
        int a = data.readUnsignedByte();
        // Converts YCbCr to RGB, and the result can fall outside 0–255. For example, y=235 and
        // cr=240 give r = 235 + 1.402 × 112 ≈ 392, which is clamped to 255 below.
        int r = (int) (y + (1.4020 * (cr - 128)));
        int g = (int) (y - (0.34414 * (cb - 128)) - (0.71414 * (cr - 128)));
        int b = (int) (y + (1.7720 * (cb - 128)));
        // Packs the colour as ARGB: alpha in the top byte, then red, green and blue.
        colors[index] =
            (a << 24)
                | (Util.constrainValue(r, 0, 255) << 16)
                | (Util.constrainValue(g, 0, 255) << 8)
                | Util.constrainValue(b, 0, 255);
      }
      hasPalette = true;
    }

    public Cue buildCue() {
      // A position short of the limit means that not all object fragments have arrived yet.
      if (videoWidth == 0
          || videoHeight == 0
          || bitmapWidth == 0
          || bitmapHeight == 0
          || objectData.limit() == 0
          || objectData.getPosition() != objectData.limit()
          || !hasPalette) {
        // We either can't build a Bitmap because there isn't enough information, or we have an
        // empty bitmap.
        return null;
      }
      // Rewinds to the start of the gathered run-length data so it can be decoded.
      objectData.setPosition(0);
      int[] argbBitmapData = new int[bitmapWidth * bitmapHeight];
      int argbBitmapDataIndex = 0;
      while (argbBitmapDataIndex < argbBitmapData.length) {
        int colorIndex = objectData.readUnsignedByte();
        if (colorIndex != 0) {
          // A non-zero byte is a single pixel in that palette colour.
          argbBitmapData[argbBitmapDataIndex++] = colors[colorIndex];
        } else {
          // A zero byte starts a run of pixels of one color.
          int switchBits = objectData.readUnsignedByte();
          // A zero second byte writes no pixels, and decoding continues with the next byte.
          if (switchBits != 0) {
            // When bit 0x40 is set, the length takes 14 bits: the low 6 bits followed by the next
            // byte. For example, 0x45 followed by 0x10 gives (5 << 8) | 16 = 1296.
            int runLength =
                ((switchBits & 0x40) == 0)
                    ? (switchBits & 0x3F)
                    : ((switchBits & 0x3F) << 8) | objectData.readUnsignedByte();
            // When bit 0x80 is set, a colour index byte follows. Otherwise the run uses palette
            // entry 0.
            int color =
                    ((switchBits & 0x80) == 0) ? colors[0] : colors[objectData.readUnsignedByte()];
            // Cuts the run so it cannot write past the last pixel.
            runLength = Math.min(runLength, argbBitmapData.length - argbBitmapDataIndex);
            Arrays.fill(
                    argbBitmapData, argbBitmapDataIndex, argbBitmapDataIndex + runLength, color);
            argbBitmapDataIndex += runLength;
          }
        }
      }

      Bitmap bitmap =
          Bitmap.createBitmap(argbBitmapData, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
      // Placement and size are given as fractions of the video. For example, windowX 480 on a
      // 1920-wide video gives a position of 0.25.
      return new Cue.Builder()
          .setBitmap(bitmap)
          .setPosition((float) windowX / videoWidth)
          .setPositionAnchor(Cue.ANCHOR_TYPE_START)
          .setLine((float) windowY / videoHeight, Cue.LINE_TYPE_FRACTION)
          .setLineAnchor(Cue.ANCHOR_TYPE_START)
          .setSize((float) bitmapWidth / videoWidth)
          .setBitmapHeight((float) bitmapHeight / videoHeight)
          .build();
    }

    /**
     * Runs at the start of each parse and after each END segment. Clearing hasPalette and emptying
     * objectData means every cue needs a fresh palette and fresh object data.
     */
    public void reset() {
      videoWidth = 0;
      videoHeight = 0;
      windowX = 0;
      windowY = 0;
      bitmapWidth = 0;
      bitmapHeight = 0;
      objectData.reset(0);
      hasPalette = false;
    }
  }

  @Override
  public int getCueReplacementBehavior() {
    return 2;
  }
}
