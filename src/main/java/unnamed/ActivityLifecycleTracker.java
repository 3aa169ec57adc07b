/*
 * Points the shared weak reference at whichever activity was last created or resumed, and drops it
 * when that activity is destroyed; the weak reference never keeps a finished activity alive.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import uk.garralio.mytv.legacy.LegacyApplication;

/**
 * Keeps LegacyApplication.instanceRef on the activity in front, so CaptureDetector can finish it.
 */
public final class ActivityLifecycleTracker extends EmptyActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LegacyApplication.instanceRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LegacyApplication.instanceRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        WeakReference<Activity> ref = LegacyApplication.instanceRef;
        // Clears only if the destroyed activity is still the one held; if another activity was
        // created or resumed since, its reference stays.
        if (ref != null && ref.get() == activity) {
            LegacyApplication.instanceRef = null;
        }
    }
}
