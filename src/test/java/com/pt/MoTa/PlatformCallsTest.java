package com.pt.MoTa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.pt.gamesdk.PTGameSDK;
import com.pt.gamesdk.common.MtResServer;
import com.pt.gamesdk.pay.bean.PayResultBean;
import com.pt.gamesdk.pay.service.PTPayGoodsResult;
import com.pt.gamesdk.tools.PTSDKCmd;
import com.pt.gamesdk.tools.ToolUtil;

import java.net.ServerSocket;
import java.util.Map;

import org.junit.Test;

/** The calls that ask the platform: gifts, order status, game logs, pay method, order results. */
public class PlatformCallsTest extends AppTestBase {

	@Test
	public void giftCodeGivesItsGoodsOnceAndUnknownCodesNothing() {
		newMoTa game = startGame();
		String[] gift = MoTaServer.getGiftResult(game, "NEWYEAR88", "1700", "ab").split(";");
		assertEquals("1", gift[0]);
		assertEquals("12", gift[2]);
		assertEquals(gift[3].toLowerCase(), gift[3]);
		assertEquals(32, gift[3].length());
		assertEquals("0;0;0;0", MoTaServer.getGiftResult(game, "NEWYEAR88", "1700", "ab"));
		assertEquals("0;0;0;0", MoTaServer.getGiftResult(game, "NO-SUCH-CODE", "1700", "ab"));
	}

	@Test
	public void orderStatusUploadReturnsThePlatformsAnswer() {
		newMoTa game = startGame();
		assertEquals("{\"status\":\"1\"}", MoTaServer.uploadStatus(game, "1", "cp1", "1700", "status-order", "ab"));
		assertEquals("{\"status\":\"0\"}", MoTaServer.uploadStatus(game, "1", "", "1700", "status-order", "ab"));
	}

	@Test
	public void cpStatusUploadRecordsTheOrderAndStoresThePayment() throws Exception {
		newMoTa game = startGame();
		MotaPayResBean bean = new MotaPayResBean();
		bean.setStatus("1");
		bean.setCpid("cp1");
		bean.setTimeParm("1700");
		bean.setOrderid("cp-ok");
		bean.setSign("ab");
		bean.setCporderid("cp-ok-game");
		bean.setPayToolId("4");
		MoTaServer.uploadCpStatus(game, bean);
		waitFor(() -> "mota_nt_su".equals(MtResServer.getMoTaShare(app).getString("cp-ok_status", null)) && smsUploaded("cp-ok-game"));
		assertEquals("1", MtResServer.getMoTaShare(app).getString("cp-ok_count", null));
		assertEquals("3", smsRecord("cp-ok-game").get("money"));

		bean.setOrderid("cp-fail");
		bean.setCpid("");
		MoTaServer.uploadCpStatus(game, bean);
		waitFor(() -> "mota_nt_fa".equals(MtResServer.getMoTaShare(app).getString("cp-fail_status", null)));
	}

	@Test
	public void gameAnomalyReportsAreUploadedAndKeptUntilSent() throws Exception {
		newMoTa game = startGame();
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		MoTaServer.motaInfoRecord(game, 2, "offline");
		shadowOf(cm).setActiveNetworkInfo(online);
		MoTaServer.motaInfoRecord(game, 4, "same-second");
		MoTaServer.motaInfoRecord(game, 5, "same-second");
		waitFor(() -> logged("2", "offline") && logged("4", "same-second") && logged("5", "same-second"));
		assertTrue(remarkOf("2").contains("\"changValue\":\"2\""));

		PTGameSDK.getInstance(game).uploadMota(game, "", "6");
		PTGameSDK.getInstance(game).uploadMota(game, "a#r", "7#b");
		waitFor(() -> platform.gameLogs.stream().anyMatch(log -> "6".equals(log.get("subject")))
				&& "a#r".equals(remarkOf("7#b")));
	}

	@Test
	public void payMethodFollowsThePlatformsType() throws Exception {
		startGame();
		String[][] typeAlipayOnly = {{"2", "true", "true"}, {"3", "true", "false"}, {"0", "false", "false"}};
		for (String[] expected : typeAlipayOnly) {
			platform.payType = expected[0];
			MtResServer.setGamePayMethod(app);
			waitFor(() -> String.valueOf(ToolUtil.getShare(app).getBoolean("useralipay", false)).equals(expected[1])
					&& String.valueOf(ToolUtil.getShare(app).getBoolean("onlyuseralipay", false)).equals(expected[2]));
		}
	}

	@Test
	public void orderResultComesFromThePlatformOrIsMissing() throws Exception {
		newMoTa game = startGame();
		assertEquals("0", MtResServer.getOrderResBean("unknown-order").getStatus());
		MoTaServer.uploadStatus(game, "1", "cp1", "1700", "known-order", "ab");
		PayResultBean bean = MtResServer.getOrderResBean("known-order");
		assertEquals("1", bean.getStatus());
		assertEquals("known-order", bean.getPtOrderId());

		String port = System.getProperty("http.proxyPort");
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			assertNull(MtResServer.getOrderResBean("known-order"));
			final int[] code = new int[1];
			final String[] order = new String[1];
			PTGameSDK.pay_callback_Listener = (c, b) -> { code[0] = c; order[0] = b.getPtOrderId(); };
			PTPayGoodsResult.getInstance(game).sendMsgTimer("known-order");
			passTime(5);
			waitFor(() -> code[0] == PTSDKCmd.ONPOSTEXECUTE_RES_ERROR);
			assertEquals("known-order", order[0]);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	private String remarkOf(String subject) {
		for (Map<String, String> log : platform.gameLogs) if (subject.equals(log.get("subject"))) return log.get("remark");
		return "";
	}

	private boolean logged(String subject, String gameValue) {
		return remarkOf(subject).contains("\"gameValue\":\"" + gameValue + "\"");
	}
}
