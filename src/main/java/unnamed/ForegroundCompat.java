package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/** startForeground in its API 29+ form, with the types the manifest declares for the service. */
public final class ForegroundCompat {
    private static final int NOTIFICATION_ID = 10;

    private ForegroundCompat() {
    }

    public static void start(Service service, Notification notification) {
        service.startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
    }
}
