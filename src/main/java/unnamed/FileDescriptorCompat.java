/*
 * Static wrappers over android.system.Os that close, duplicate and reposition a file descriptor,
 * each throwing ErrnoException when the system call fails.
 */
package unnamed;

import android.system.ErrnoException;

import java.io.FileDescriptor;

public abstract class FileDescriptorCompat
{
    public static void close(final FileDescriptor fileDescriptor) throws ErrnoException {
        android.system.Os.close(fileDescriptor);
    }

    public static FileDescriptor dup(final FileDescriptor fileDescriptor) throws ErrnoException {
        return android.system.Os.dup(fileDescriptor);
    }

    /**
     * whence is an OS seek mode such as SEEK_SET; the result is the new offset.
     */
    public static long seek(final FileDescriptor fileDescriptor, final long offset, final int whence) throws ErrnoException {
        return android.system.Os.lseek(fileDescriptor, offset, whence);
    }
}
