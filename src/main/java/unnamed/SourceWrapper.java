package unnamed;

import java.io.IOException;
import java.io.InputStream;

import okio.Timeout;

/**
 * kind picks the mode. Kind 0 wraps another Source under a CallTimeout. Kind 1 reads an InputStream
 * and checks a Timeout before each read.
 */
public final class SourceWrapper implements Source {
    /** 0: wraps a source with an async timeout; 1: reads from an input stream. */
    public final int kind;
    public final Object stream;
    public final Object delegate;

    public SourceWrapper(CallTimeout timeout, Source source) {
        this.kind = 0;
        this.stream = timeout;
        this.delegate = source;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        switch (kind) {
            case 0: {
                CallTimeout timeout = (CallTimeout) this.stream;
                // enter() comes before the delegate call so the timeout covers it. On success
                // exit(true) runs; an IOException goes through exit(e); any other throwable goes
                // through exit(false).
                timeout.enter();
                try {
                    try {
                        ((Source) this.delegate).close();
                    } catch (IOException e) {
                        throw timeout.exit(e);
                    }
                } catch (Throwable th) {
                    timeout.exit(false);
                    throw th;
                }
                timeout.exit(true);
                return;
            }
            default:
                ((InputStream) this.stream).close();
                return;
        }
    }

    @Override // unnamed.Source
    public final long read(Buffer sink, long byteCount) {
        try {
            switch (kind) {
                case 0: {
                    CallTimeout timeout = (CallTimeout) this.stream;
                    timeout.enter();
                    long read;
                    try {
                        try {
                            // keeps the IOException handler below valid whatever the delegate declares
                            if (false) {
                                throw (IOException) null;
                            }
                            read = ((Source) this.delegate).read(sink, byteCount);
                        } catch (IOException e) {
                            throw timeout.exit(e);
                        }
                    } catch (Throwable th) {
                        timeout.exit(false);
                        throw th;
                    }
                    timeout.exit(true);
                    return read;
                }
                default: {
                    long result = 0L;
                    // A negative count is rejected. A count of 0 returns 0 without touching the
                    // stream or the timeout.
                    if (byteCount < 0L) {
                        throw new IllegalArgumentException("byteCount < 0: " + byteCount);
                    }
                    if (byteCount != 0L) {
                        try {
                            ((Timeout) this.delegate).throwIfReached();
                            Segment tail = sink.writableSegment(1);
                            // The read is capped at the room left in the tail array. With tail.limit =
                            // 8000 and byteCount = 1000, at most 192 bytes are read.
                            int maxToCopy = (int) Math.min(byteCount, Segment.SIZE - tail.limit);
                            int bytesRead = ((InputStream) this.stream).read(tail.data, tail.limit, maxToCopy);
                            // At end of stream, a tail segment that is still empty is unlinked
                            // from the sink and passed to SegmentPool.recycle. The sink size stays unchanged.
                            if (bytesRead == -1) {
                                if (tail.pos == tail.limit) {
                                    sink.head = tail.pop();
                                    SegmentPool.recycle(tail);
                                }
                                result = -1L;
                            } else {
                                // Advancing the tail limit and the sink size together keeps the
                                // size equal to the bytes held.
                                tail.limit += bytesRead;
                                result = bytesRead;
                                sink.size += result;
                            }
                        } catch (AssertionError e) {
                            // Only an AssertionError that has a cause and mentions "getsockname
                            // failed" becomes an IOException. Every other AssertionError is
                            // rethrown as is.
                            if (e.getCause() != null && e.getMessage() != null
                                    && e.getMessage().contains("getsockname failed")) {
                                throw new IOException(e);
                            }
                            throw e;
                        }
                    }
                    return result;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows checked exceptions such as IOException unchanged, even though read declares
            // none.
            throw sneakyThrow(thrown);
        }
    }

    @Override // unnamed.Source
    public final Timeout timeout() {
        switch (kind) {
            case 0:
                return (CallTimeout) this.stream;
            default:
                return (Timeout) this.delegate;
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                return "AsyncTimeout.source(" + ((Source) this.delegate) + ")";
            default:
                return "source(" + ((InputStream) this.stream) + ")";
        }
    }

    /**
     * In kind 1 the fields are swapped relative to kind 0: stream holds the InputStream and
     * delegate holds the Timeout.
     */
    public SourceWrapper(Timeout timeout, InputStream input) {
        this.kind = 1;
        this.delegate = timeout;
        this.stream = input;
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
