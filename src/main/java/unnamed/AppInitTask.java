/*
 * Runnable that runs one of two LegacyApplication start-up routines for the given app: action 0
 * calls initAppServices, and any other action value calls initX5.
 */
package unnamed;

import uk.garralio.mytv.legacy.LegacyApplication;

public final class AppInitTask implements Runnable {
    public final int action;
    public final LegacyApplication app;

    public AppInitTask(LegacyApplication application, int action) {
        this.action = action;
        this.app = application;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                LegacyApplication.initAppServices(this.app);
                return;
            default:
                LegacyApplication.initX5(this.app);
                return;
        }
    }
}
