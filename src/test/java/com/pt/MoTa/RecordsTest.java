package com.pt.MoTa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pt.gamesdk.common.ConstantUtil;
import com.pt.gamesdk.common.MtResServer;
import com.pt.gamesdk.common.SmsPayMentServer;
import com.pt.gamesdk.tools.ToolUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** SMS pay records in the local database and pay records in preferences. */
public class RecordsTest extends AppTestBase {

	@Test
	public void storedSmsRecordIsUploadedOnceAndItsResultApplied() throws Exception {
		newMoTa game = startGame();
		SmsPayMentServer.insertSMsIntoLocal(game, payment("sms-1", "9"));
		SmsPayMentServer.checkSmsUpload(game);
		waitFor(() -> smsUploaded("sms-1") && !ConstantUtil.UPSMSFLAGLIST.isEmpty());
		Map<String, String> sent = smsRecord("sms-1");
		assertEquals("0.1", sent.get("money"));
		assertEquals("79", sent.get("payid"));
		assertTrue(sent.get("remark").startsWith("PTSMSPAY_A1001_1_1.0_com.pt.MoTa_"));
		String[] flag = ConstantUtil.UPSMSFLAGLIST.get(0);
		assertEquals("1", flag[0]);
		assertEquals("1", flag[1]);
		assertEquals(smsRow("sms-1").get("resid"), flag[2]);

		SmsPayMentServer.updateSmsLocalData(game);
		assertEquals("1", smsRow("sms-1").get("upflag"));
		assertEquals("1", smsRow("sms-1").get("upcount"));
		assertTrue(ConstantUtil.UPSMSFLAGLIST.isEmpty());
		int uploads = platform.smsRecords.size();
		SmsPayMentServer.checkSmsUpload(game);
		Thread.sleep(500);
		assertEquals(uploads, platform.smsRecords.size());
	}

	@Test
	public void uploadCountsAreAppliedAndRecordsTriedThreeTimesAreLeft() throws Exception {
		newMoTa game = startGame();
		SmsPayMentServer.insertSMsIntoLocal(game, payment("sms-3", "2"));
		ConstantUtil.UPSMSCOUNTLIST.add(new String[] {"3", smsRow("sms-3").get("resid")});
		SmsPayMentServer.updateSmsLocalData(game);
		assertEquals("3", smsRow("sms-3").get("upcount"));
		assertEquals("0", smsRow("sms-3").get("upflag"));
		SmsPayMentServer.checkSmsUpload(game);
		Thread.sleep(500);
		assertTrue(!smsUploaded("sms-3"));
	}

	@Test
	public void directSmsUploadSendsWithoutQueueingAResult() throws Exception {
		newMoTa game = startGame();
		SmsPayMentServer.uploadSmsData(game, payment("sms-direct", "1"));
		waitFor(() -> smsUploaded("sms-direct"));
		Thread.sleep(200);
		assertTrue(ConstantUtil.UPSMSFLAGLIST.isEmpty());
		assertNull(smsRow("sms-direct"));
	}

	@Test
	public void payRecordsAreKeptOnlyWhenRecordPayIsOnAndCountUp() {
		MtResServer.saveMotaPaySuccess(app, "r1", "3", "mota_su");
		assertTrue(MtResServer.getRecordMap(app).isEmpty());

		ToolUtil.getShare(app).edit().putBoolean("recordpay", true).commit();
		MtResServer.saveMotaPaySuccess(app, "r1", "3", "mota_su");
		MtResServer.updateMotaPayRecord(app, "r1", "mota_nt_fa", true);
		MtResServer.updateMotaPayRecord(app, "r1", "mota_nt_fa", false);
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("r1_status", "mota_nt_fa");
		expected.put("r1_toolid", "3");
		expected.put("r1_count", "1");
		assertEquals(expected, MtResServer.getRecordMap(app));
	}

	@Test
	public void recordMapLeavesOutNotifiedOrdersAndOrdersTriedTenTimes() {
		MtResServer.getMoTaShare(app).edit()
				.putString("done_status", "mota_nt_su").putString("done_count", "1")
				.putString("tenth_status", "mota_nt_fa").putString("tenth_toolid", "2").putString("tenth_count", "10")
				.putString("ninth_status", "mota_su").putString("ninth_toolid", "2").putString("ninth_count", "9").commit();
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("done_count", "1");
		expected.put("ninth_status", "mota_su");
		expected.put("ninth_toolid", "2");
		expected.put("ninth_count", "9");
		assertEquals(expected, MtResServer.getRecordMap(app));
	}
}
