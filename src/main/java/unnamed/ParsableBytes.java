package unnamed;

/** Byte array read from a position up to a limit; multi-byte values are big-endian. */
public final class ParsableBytes {
    public byte[] data;
    public int position;
    public int limit;

    public ParsableBytes() {
        this.data = ByteArrays.EMPTY;
    }

    /** Uses the array as it is, with position 0 and the given limit. */
    public void resetData(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    /** Position 0 and the given limit; the array is replaced only when it is too small. */
    public void reset(int limit) {
        resetData(data.length < limit ? new byte[limit] : data, limit);
    }

    public int bytesLeft() {
        return limit - position;
    }

    /** Not checked: a position past the data shows up as an index error on the next read. */
    public void setPosition(int position) {
        this.position = position;
    }

    public void skipBytes(int bytes) {
        setPosition(position + bytes);
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }
}
