/*
 * Tracks NAL unit state for one output track as bytes arrive in chunks; consumeUnit acts only
 * while searching is set.
 */
package unnamed;

public final class NalUnitParser {
  public final TrackSink source;
  public long endTimeUs;
  public boolean nalUnitHeaderFound;
  public int nalUnitType;
  public boolean searching;
  public boolean sawStartCode;
  public long startTimeUs;
  public int remainingBytes;

  public NalUnitParser(TrackSink output) {
    this.source = output;
  }

  public final void consumeUnit(int offset, int limit, byte[] data) {
    if (this.searching) {
      // remainingBytes counts bytes seen in earlier chunks: offset 10 with count 0 gives index 11;
      // if limit is 11 instead, count becomes 1 and the next chunk's offset 0 gives index 0.
      int index = (offset + 1) - this.remainingBytes;
      if (index < limit) {
        this.nalUnitHeaderFound = ((data[index] & 192) >> 6) == 0;
        this.searching = false;
      } else {
        this.remainingBytes += limit - offset;
      }
    }
  }
}
