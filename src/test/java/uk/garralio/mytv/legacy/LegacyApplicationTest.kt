/*
 * Checks that Robolectric creates the manifest's application class, that its setup yields a
 * 16-character device id and the backend URL from config, and that an activity, once created, is
 * held in LegacyApplication.instanceRef.
 */
package uk.garralio.mytv.legacy

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppPreferences

@RunWith(RobolectricTestRunner::class)
class LegacyApplicationTest {
    @Test
    fun startsFromManifestWithDeviceIdAndBackendFromConfig() {
        assertTrue(RuntimeEnvironment.getApplication() is LegacyApplication)
        assertEquals(16, AppPreferences.getAndroidId().length)
        assertEquals("http://127.0.0.1:18080", AppPreferences.getBackendUrl())
        // The activity in front is kept for CaptureDetector.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // instanceRef is nullable; assertSame fails on null as well as on a different activity.
        assertSame(activity, LegacyApplication.instanceRef?.get())
    }
}
