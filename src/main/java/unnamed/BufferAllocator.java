package unnamed;

/** Allocates media buffers. */
public interface BufferAllocator {
}
