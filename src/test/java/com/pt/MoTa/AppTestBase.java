/*
 * Base for Robolectric app tests that rebuilds a fresh-process state before each test: a platform
 * server, the phone-state permission, a fixed SIM and device id, and cleared SDK singletons,
 * listeners, caches and upload queues. The helpers start the game activity and drive the main
 * looper. They also read what reached the game, the logs, the platform's SMS records and the local
 * SMS table, so tests check outcomes without touching SDK internals.
 */
package com.pt.MoTa;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.pt.gamesdk.PTGameSDK;
import com.pt.gamesdk.common.ConstantUtil;
import com.pt.gamesdk.common.MtResServer;
import com.pt.gamesdk.common.SmsPayMentServer;
import com.pt.gamesdk.common.db.DataBaseTool;
import com.pt.gamesdk.pay.bean.PaymentInfo;
import com.pt.gamesdk.pay.service.PTPayGoodsResult;
import com.pt.gamesdk.pay.service.PayDataServer;
import com.pt.gamesdk.single.PtOperatorSDK;
import com.pt.gamesdk.single.mobile.MobServer;
import com.pt.gamesdk.single.server.SingleOperatorPay;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import platform.PlatformServer;

/** Each test is a new app process on a phone with a China Mobile SIM, the platform replacement running. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected PlatformServer platform;
	protected Application app;

	@Before
	public void newProcess() throws Exception {
		// The server takes its port from the http.proxyPort system property, and payType starts at
		// "0" for each test.
		platform = PlatformServer.start(Integer.getInteger("http.proxyPort"));
		platform.payType = "0";
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		setSim("460001234567890");
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		// Statics survive between tests in one JVM. Every non-final static field whose type is its
		// own class, the singleton slot, is therefore set to null, and the next getInstance builds
		// a new one.
		for (Class<?> c : new Class<?>[] {PTGameSDK.class, PtOperatorSDK.class, MobServer.class, SingleOperatorPay.class, PTPayGoodsResult.class, PayDataServer.class}) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
		// Listeners are static too, and clearing them keeps an earlier test's callback from
		// receiving this test's results.
		PTGameSDK.pay_callback_Listener = null;
		PtOperatorSDK.queryCallBackListener = null;
		MtResServer.cleanMap();
		ConstantUtil.UPSMSFLAGLIST.clear();
		ConstantUtil.UPSMSCOUNTLIST.clear();
	}

	protected void setSim(String imsi) {
		shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId(imsi);
	}

	protected newMoTa startGame() {
		// setup drives create, start and resume, and idling then runs whatever onCreate posted to
		// the main looper.
		newMoTa game = Robolectric.buildActivity(newMoTa.class).setup().get();
		idle();
		return game;
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for up to 10 s of real time. */
	protected void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Idling before each check lets callbacks posted from background threads run; each round
		// sleeps 20 ms.
		for (int i = 0; i < 500; i++) {
			idle();
			if (condition.getAsBoolean()) return;
			Thread.sleep(20);
		}
		fail("condition not reached");
	}

	protected void passTime(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	protected List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
		return messages;
	}

	/** The first thing the game was handed that starts with the prefix, or null. */
	protected String gameMessage(String prefix) {
		// What the game received is read from MoTaNative log entries, oldest first.
		for (String msg : logs("MoTaNative")) if (msg.startsWith(prefix)) return msg;
		return null;
	}

	protected boolean gameGot(String prefix) {
		return gameMessage(prefix) != null;
	}

	protected PaymentInfo payment(String orderid, String payId) {
		// The pay code is 30000888 followed by the pay id, so id 3 gives 300008880003, matching
		// the codes the tests pass to newMoTa.pay.
		PaymentInfo info = MoTaServer.getPayMentInfo(app, payId, "30000888" + payId);
		info.setOrderId(orderid);
		return info;
	}

	/** The SMS pay record the platform received for the order, or null. */
	protected Map<String, String> smsRecord(String orderid) {
		for (Map<String, String> record : platform.smsRecords) if (orderid.equals(record.get("orderid"))) return record;
		return null;
	}

	protected boolean smsUploaded(String orderid) {
		return smsRecord(orderid) != null;
	}

	protected HashMap<String, String> smsRow(String orderid) throws Exception {
		// The database path is a private static of SmsPayMentServer, read by reflection so the
		// test opens the same file. A null result means the order has no row.
		Field path = SmsPayMentServer.class.getDeclaredField("OPERATE_PATH");
		path.setAccessible(true);
		List<HashMap<String, String>> rows = new DataBaseTool(app, (String) path.get(null))
				.getListMap(app, "select * from smspay where orderid=?", new String[] {orderid});
		return rows.isEmpty() ? null : rows.get(0);
	}
}
