/*
 * Exercises the game through newMoTa and the platform server: startup work, lifecycle hooks,
 * purchases, the delayed order check, recovery of stored abnormal orders and the app's broadcast.
 * Results are read from what the game was handed, the logs, the preferences and the local SMS
 * table.
 */
package com.pt.MoTa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import com.pt.gamesdk.common.ConstantUtil;
import com.pt.gamesdk.common.MtResServer;
import com.pt.gamesdk.common.SmsPayMentServer;
import com.pt.gamesdk.single.mobile.IAPListener;
import com.pt.gamesdk.tools.ToolUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game's own start, purchases, abnormal orders and broadcasts, through newMoTa. */
public class MoTaAppTest extends AppTestBase {

	@Test
	public void startInitsBillingUploadsStoredSmsAndFetchesPayMethod() throws Exception {
		// A row stored before start must be uploaded during startup, and payType "3" from the
		// platform is expected to switch on useralipay.
		SmsPayMentServer.insertSMsIntoLocal(app, payment("start-sms", "3"));
		platform.payType = "3";
		startGame();
		assertTrue(logs("MobServer").contains("初始化移动SDK操作完成结果：初始化结果：初始化成功"));
		waitFor(() -> smsUploaded("start-sms") && ToolUtil.getShare(app).getBoolean("useralipay", false));
	}

	@Test
	public void lifecycleReachesAgentAskBeforeQuittingAndDestroyStoresUploadResults() throws Exception {
		SmsPayMentServer.insertSMsIntoLocal(app, payment("destroy-sms", "4"));
		ActivityController<newMoTa> game = Robolectric.buildActivity(newMoTa.class).setup();
		// Waiting for the success queue to fill makes sure the startup upload has finished before
		// destroy writes the results back.
		waitFor(() -> !ConstantUtil.UPSMSFLAGLIST.isEmpty());
		game.pause();
		assertTrue(logs("MobileAgent").contains("onPause newMoTa"));

		game.get().onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The negative button closes the quit dialog and leaves the activity running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(game.get().isFinishing());

		game.stop().destroy();
		// onDestroy applies the queued upload result, so the row's upflag reads "1".
		assertEquals("1", smsRow("destroy-sms").get("upflag"));
	}

	@Test
	public void buyingAnItemThatBillingLeavesUnpaidTellsTheGameSo() throws Exception {
		startGame();
		newMoTa.pay(3, "300008880003");
		// With billing leaving the order unpaid, the game is handed a result whose five fields are
		// all 0.
		waitFor(() -> gameGot("payResult 0;0;0;0;0"));
	}

	@Test
	public void paidOrderIsRecordedCheckedWithThePlatformAndHandedToTheGame() throws Exception {
		newMoTa game = startGame();
		ToolUtil.getShare(app).edit().putBoolean("recordpay", true).commit();
		newMoTa.pay(5, "300008880005");
		waitFor(() -> gameGot("payResult 0;0;0;0;0"));
		MoTaServer.uploadStatus(game, "1", "cp1", "1700", "paid-order", "ab");

		IAPListener billing = new IAPListener(game, new Handler());
		billing.setOrderToolId("paid-order", "5");
		// A finish code with null details is expected to record the order as mota_su in the MoTa
		// preferences.
		billing.onBillingFinish("1030000", null);
		assertEquals("mota_su", MtResServer.getMoTaShare(app).getString("paid-order_status", null));
		// Advancing the main looper by 5 s fires the delayed order query. The answer is split on ;
		// with the order id at index 3, the tool id at index 4 and a lower-case field at index 2.
		passTime(5);
		waitFor(() -> gameGot("payResult 1;"));
		String[] answer = gameMessage("payResult 1;").split(";");
		assertEquals("paid-order", answer[3]);
		assertEquals("5", answer[4]);
		assertEquals(answer[2].toLowerCase(), answer[2]);
	}

	@Test
	public void abnormalOrdersAreHandledAgainFiveSecondsAfterStart() throws Exception {
		// The keys are <order>_status, <order>_toolid and <order>_count, and the two orders are
		// stored with different statuses and counts.
		MtResServer.getMoTaShare(app).edit()
				.putString("nt-order_status", "mota_nt_fa").putString("nt-order_toolid", "6").putString("nt-order_count", "1")
				.putString("su-order_status", "mota_su").putString("su-order_toolid", "7").putString("su-order_count", "0").commit();
		newMoTa game = startGame();
		MoTaServer.uploadStatus(game, "1", "cp1", "1700", "su-order", "ab");
		assertFalse(gameGot("reNotifyCp"));
		// Nothing is redone at start. Only after 5 s is the first order notified again with its
		// tool id and the second order's tool given to the game.
		passTime(5);
		waitFor(() -> gameGot("reNotifyCp nt-order 6") && gameGot("giveTool 1;"));
		assertTrue(gameMessage("giveTool 1;").endsWith(";su-order;7"));
	}

	@Test
	public void broadcastsOpenTheAppOrALinkOrCheckAnOrder() throws Exception {
		startGame();
		app.sendBroadcast(new Intent("com.pt.MoTa.MOTA_BROADCAST").putExtra("type", "1").putExtra("link", "app"));
		idle();
		assertEquals(newMoTa.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		app.sendBroadcast(new Intent("com.pt.MoTa.MOTA_BROADCAST").putExtra("type", "1").putExtra("link", "game.example/news"));
		idle();
		Intent browser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://game.example/news", browser.getDataString());

		// A type 0 broadcast checks the order instead of starting an activity. The order gets a
		// platform status first, and the tool id reported is 0.
		MoTaServer.uploadStatus(null, "1", "cp1", "1700", "pushed-order", "ab");
		app.sendBroadcast(new Intent("com.pt.MoTa.MOTA_BROADCAST").putExtra("type", "0").putExtra("orderid", "pushed-order"));
		waitFor(() -> gameGot("giveTool 1;"));
		assertTrue(gameMessage("giveTool 1;").endsWith(";pushed-order;0"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
