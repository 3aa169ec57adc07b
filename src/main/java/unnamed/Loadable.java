/*
 * Unit of loading work: load performs the work and may throw IOException, while cancelLoad is the
 * hook for stopping it.
 */
package unnamed;

import java.io.IOException;

public interface Loadable {
    void cancelLoad();
    void load() throws IOException;
}
