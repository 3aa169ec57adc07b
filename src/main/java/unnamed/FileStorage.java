/*
 * Abstract base that hands a root directory to WalkStateBase; the null check runs only after the
 * super call has received rootDir.
 */
package unnamed;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public abstract class FileStorage extends WalkStateBase {

    public FileStorage(File rootDir) {
        super(rootDir);
        Intrinsics.checkNotNullParameter(rootDir, "rootDir");
    }
}
