/*
 * Parses an HEVC decoder configuration record into codec-specific data and the stream's video
 * properties. A first pass walks the NAL unit arrays only to total their sizes plus a 4-byte start
 * code per unit. The reader then rewinds, and a second pass copies each unit behind a start code
 * into one buffer. The first unit of any array of type 33 is parsed for width, height, bit depth,
 * pixel aspect ratio and the codecs string. These stay -1, -1, -1, 1 and null when no such unit
 * appears.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.util.CodecSpecificDataUtil;
import com.google.android.exoplayer2.util.NalUnitUtil;

public final class HevcConfig {

  public final List initializationData;

  public final int nalLengthSize;

  public final String codecs;

  public final int width;

  public final int height;

  public final float pixelAspectRatio;

  public final int bitDepth;

  public HevcConfig(
      List initializationData,
      int nalLengthSize,
      int width,
      int height,
      int bitDepth,
      float pixelAspectRatio,
      String codecs) {
    this.initializationData = initializationData;
    this.nalLengthSize = nalLengthSize;
    this.width = width;
    this.height = height;
    this.bitDepth = bitDepth;
    this.pixelAspectRatio = pixelAspectRatio;
    this.codecs = codecs;
  }


  public static HevcConfig parse(ParsableBytes data) throws ContainerParseException {
    try {
      // The 21 bytes ahead of the length field are skipped unread.
      data.skipBytes(21);
      // Only the low two bits hold the NAL length size minus one, so length sizes range from 1 to
      // 4. For example, byte 0xFF gives 3 and thus a length size of 4.
      int lengthSizeMinusOne = data.readUnsignedByte() & 3;

      int numberOfArrays = data.readUnsignedByte();
      int csdLength = 0;
      int csdStartPosition = data.position;
      for (int i = 0; i < numberOfArrays; i++) {
        // The first pass skips the per-array type byte because only sizes are needed here.
        data.skipBytes(1);
        int numberOfUnits = data.readUnsignedShort();
        for (int j = 0; j < numberOfUnits; j++) {
          int nalUnitLength = data.readUnsignedShort();
          // Each unit grows the total by a 4-byte start code plus its payload, so two units of 20
          // and 30 bytes give 58.
          csdLength += 4;
          csdLength += nalUnitLength;
          data.skipBytes(nalUnitLength);
        }
      }
      // Rewinding lets the second pass reread the same arrays now that the buffer size is known.
      data.setPosition(csdStartPosition);
      byte[] buffer = new byte[csdLength];
      int bufferPosition = 0;

      int width = -1;
      int height = -1;
      int bitdepth = -1;
      float pixelWidthHeightRatio = 1;
      String codecs = null;

      for (int i = 0; i < numberOfArrays; i++) {
        // The low six bits of the array header give the NAL unit type of that array.
        int nalUnitType = (data.readUnsignedByte() & 0x3F);
        int numberOfNalUnits = data.readUnsignedShort();
        for (int j = 0; j < numberOfNalUnits; j++) {
          int nalUnitLength = data.readUnsignedShort();
          System.arraycopy(NalUnitUtil.NAL_START_CODE, 0, buffer, bufferPosition, 4);
          bufferPosition += 4;
          // The payload is copied without moving the reader; the reader is advanced after any SPS
          // parsing below.
          System.arraycopy(data.data, data.position, buffer, bufferPosition, nalUnitLength);
          // The first SPS unit carries the video dimensions and codec profile
          if (nalUnitType == 33 && j == 0) {
            // The SPS parser reads the unit in place inside the output buffer, bounded by its
            // start and end offsets there.
            H265SpsData spsData =
                H265SpsParser.parseH265SpsNalUnit(
                    bufferPosition,
                    bufferPosition + nalUnitLength,
                    buffer);
            width = spsData.width;
            height = spsData.height;
            bitdepth = spsData.bitDepth;
            pixelWidthHeightRatio = spsData.pixelWidthHeightRatio;
            codecs =
                CodecSpecificDataUtil.buildHevcCodecString(
                    spsData.generalProfileSpace,
                    spsData.generalTierFlag,
                    spsData.generalProfileIdc,
                    spsData.generalProfileCompatibilityFlags,
                    spsData.constraintBytes,
                    spsData.generalLevelIdc);
          }
          bufferPosition += nalUnitLength;
          data.skipBytes(nalUnitLength);
        }
      }
      List initializationData =
          csdLength == 0 ? Collections.emptyList() : Collections.singletonList(buffer);

      return new HevcConfig(
          initializationData,
          lengthSizeMinusOne + 1,
          width,
          height,
          bitdepth,
          pixelWidthHeightRatio,
          codecs);
    } catch (ArrayIndexOutOfBoundsException e) {
      // Reads past the end of truncated input surface as array index errors and are rethrown as a
      // parse exception.
      throw ContainerParseException.create(e, "Error parsing HEVC config");
    }
  }
}
