/*
 * Checks the boot-start rule through real broadcasts, in three steps. With boot_launch unset, a
 * boot starts nothing. Once it is set, a boot starts MainActivity with the BOOT_START extra. A
 * connectivity change later in the same process then starts nothing more.
 */
package uk.garralio.mytv.legacy;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import uk.garralio.mytv.legacy.activities.MainActivity;
import unnamed.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
    @Test
    public void bootStartsMainActivityOncePerProcessWhenEnabledAndOnline() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // Gives the active network the internet capability, so the online condition holds for
        // every broadcast in this test.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);

        app.sendBroadcast(boot);
        // Receivers run on the main looper, so it is idled before the started-activity queue is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("boot_launch is off by default", shadowOf(app).getNextStartedActivity());

        // commit writes synchronously, so the flag is stored before the next broadcast.
        AppPreferences.sp.edit().putBoolean("boot_launch", true).commit();
        app.sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("uk.garralio.mytv.legacy.BOOT_START", false));

        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        // This broadcast arrives after a start has already happened, and the assertion requires
        // that it start nothing.
        assertNull("only once per process", shadowOf(app).getNextStartedActivity());
    }
}
