/*
 * Drives the SIM operator pay path, the web pay fallback, billing queries, and the unsubscribe and
 * cache calls. Every pay callback is recorded as a "code orderid" string and every query result as
 * "code result", in lists that the assertions index.
 */
package com.pt.MoTa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.pt.gamesdk.PTGameSDK;
import com.pt.gamesdk.single.PtOperatorSDK;
import com.pt.gamesdk.single.mobile.IAPListener;
import com.pt.gamesdk.single.mobile.MobServer;
import com.pt.gamesdk.single.server.SingleOperatorPay;
import com.pt.gamesdk.single.server.SinglePayGameInfo;
import com.pt.gamesdk.tools.PTSDKCmd;
import com.pt.gamesdk.tools.ToolUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/** SMS pay with the operator check, the web pay fallback, queries, unsubscribe and cache. */
public class BillingTest extends AppTestBase {

	private final List<String> payCalls = new ArrayList<String>();
	private final List<String> queries = new ArrayList<String>();

	private newMoTa startGameListening() {
		newMoTa game = startGame();
		// Set after startGame because onCreate installs its own pay callback, which this one
		// replaces.
		PTGameSDK.pay_callback_Listener = (code, bean) -> payCalls.add(code + " " + bean.getPtOrderId());
		PtOperatorSDK.queryCallBackListener = (code, result) -> queries.add(code + " " + result);
		return game;
	}

	private SinglePayGameInfo item() {
		SinglePayGameInfo info = new SinglePayGameInfo();
		info.setOrderId("sms-order");
		info.setPayMobileCode("300008880001");
		info.setGamePayToolId("1");
		return info;
	}

	@Test
	public void smsPayChecksTheSimAndWhetherMobileBillingIsOn() throws Exception {
		newMoTa game = startGameListening();
		// With no SIM, the pay is expected to fail at once with 4003 and an empty order id. A SIM
		// with prefix 46007 gives 4004 before mobile_sale is set.
		setSim(null);
		SingleOperatorPay.getInstance(game).startSinglePay(item());
		assertEquals("4003 ", payCalls.get(0));

		setSim("460071234567890");
		SingleOperatorPay.getInstance(game).startSinglePay(item());
		assertEquals("4004 ", payCalls.get(1));

		// Once mobile_sale is "1" the pay goes through, and the callback, which arrives later on
		// another thread, carries the order id.
		ToolUtil.getShare(app).edit().putString("mobile_sale", "1").commit();
		SingleOperatorPay.getInstance(game).startSinglePay(item());
		waitFor(() -> payCalls.size() == 3);
		assertEquals("4001 sms-order", payCalls.get(2));
	}

	@Test
	public void failedSmsPayOpensWebPayWhenThePlatformSaysAlipay() throws Exception {
		startGameListening();
		ToolUtil.getShare(app).edit().putBoolean("useralipay", true).commit();
		newMoTa.pay(3, "300008880003");
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent web = shadowOf(app).getNextStartedActivity();
		Uri page = web.getData();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertTrue(web.getDataString().startsWith(PTSDKCmd.HTTPWEBZFBURL + "?"));
		assertEquals("1", page.getQueryParameter("amount"));
		assertEquals(MotaConfig.SUBJECT3, page.getQueryParameter("subject"));
		// The amount and subject come from the payment built for pay id 3, and the pay callback is
		// expected not to fire.
		assertTrue(page.getQueryParameter("orderid").endsWith("_A1001"));
		assertTrue(payCalls.isEmpty());
	}

	@Test
	public void queryHandsItsResultToTheQueryListener() throws Exception {
		newMoTa game = startGameListening();
		MobServer.getInstance(game).queryResult("300008880001", "", true);
		// Of the three queries, only two are expected to report back, and the first report starts
		// with 404.
		MobServer.getInstance(game).queryResult("300008880001", "q-order", true);
		MobServer.getInstance(game).queryResult("300008880001", null, false);
		waitFor(() -> queries.size() == 2);
		assertTrue(queries.get(0).startsWith("404 查询结果："));

		HashMap<String, String> bought = new HashMap<String, String>();
		bought.put("OrderId", "q-order");
		// new String gives a non-interned copy of the code, so the result cannot depend on
		// reference identity with a literal. The report lands at index 2.
		new IAPListener(game, new Handler()).onQueryFinish(new String("1050000"), bought);
		assertEquals("1050000 查询成功,该商品已购买,OrderID ： q-order", queries.get(2));
	}

	@Test
	public void unsubscribeAndClearCacheReachBilling() {
		newMoTa game = startGameListening();
		MobServer.getInstance(game).unSubscribeSdk("300008880001");
		MobServer.getInstance(game).clearCache();
		// The billing library's calls are observed through log entries tagged Purchase.
		assertTrue(logs("Purchase").contains("unsubscribe 300008880001"));
		assertTrue(logs("Purchase").contains("clearCache"));
	}
}
