/*
 * Stand-in for the Android host (Robolectric here): starts the platform server replacement,
 * does the host's part (the phone permission, a China Mobile SIM), launches newMoTa, takes it
 * through resume, pause and destroy, and prints what the app logs.
 *
 * mvn -q test -Dtest=StartMoTa -Dsurefire.failIfNoSpecifiedTests=false
 */
package platform;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telephony.TelephonyManager;

import com.pt.MoTa.newMoTa;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartMoTa {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		PlatformServer.start(Integer.getInteger("http.proxyPort"));
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = app.getSystemService(TelephonyManager.class);
		shadowOf(tm).setSubscriberId("460001234567890");
		shadowOf(tm).setDeviceId("860000000000001");

		ActivityController<newMoTa> controller = Robolectric.buildActivity(newMoTa.class).setup();
		ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
		Thread.sleep(Duration.ofSeconds(2).toMillis());
		ShadowLooper.idleMainLooper();
		controller.pause().stop().destroy();
	}
}
