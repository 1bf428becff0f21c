package com.pt.MoTa;

import static org.junit.Assert.assertEquals;

import com.pt.gamesdk.common.GameTool;
import com.pt.gamesdk.common.MtResServer;
import com.pt.gamesdk.pay.bean.PayResultBean;

import org.junit.Test;

/** The strings the game reads. */
public class StringsTest extends AppTestBase {

	@Test
	public void payResultStringCarriesThePlatformsAnswerOnlyWhenChecked() {
		PayResultBean bean = new PayResultBean();
		bean.setStatus("1");
		bean.setTimeStamp("1700");
		bean.setPtSign("ABC");
		bean.setPtOrderId("o1");
		assertEquals("1;1700;abc;o1;7", MoTaServer.getPayResStr(bean, "7", true));
		assertEquals("0;0;0;0;0", MoTaServer.getPayResStr(bean, "7", false));
	}

	@Test
	public void phoneAndPackageStrings() {
		newMoTa game = startGame();
		String[] sign = MoTaServer.getMakeSignStr(game).split(";");
		assertEquals("860000000000001", sign[0]);
		assertEquals("A1001", sign[1]);
		assertEquals(GameTool.getPhoneMac(game), sign[3]);
		assertEquals("460001234567890", MoTaServer.getOperatorsCode(game));
		assertEquals("com.pt.MoTa", MoTaServer.getManInfo(game, 0));
		assertEquals("1", MoTaServer.getManInfo(game, 1));
		assertEquals("1.0", MoTaServer.getManInfo(game, 2));
		assertEquals("1_1.0_com.pt.MoTa", MoTaServer.getManInfo(game, 3));
		assertEquals("A1001_1_1.0_com.pt.MoTa_" + GameTool.getApkMd5Val(game).replaceAll(":", ""), MoTaServer.getManInfo(game, 4));
		String[] gift = MtResServer.getGiftInfoStr(game).split(";", -1);
		assertEquals(8, gift.length);
		assertEquals("860000000000001", gift[0]);
		assertEquals("460001234567890", gift[7]);
		assertEquals("战魂+1", MotaConfig.getSubjectDec("9"));
		assertEquals("0.1", MotaConfig.getAmount("9"));
	}

	@Test
	public void operatorComesFromTheImsiPrefix() {
		String[][] prefixes = {{"46000", "mobile"}, {"46002", "mobile"}, {"46007", "mobile"}, {"46008", "mobile"},
				{"46001", "unicom"}, {"46006", "unicom"}, {"46009", "unicom"},
				{"46003", "telecom"}, {"46005", "telecom"}, {"46011", "telecom"}, {"31026", "-1"}};
		for (String[] prefix : prefixes) {
			setSim(prefix[0] + "1234567890");
			assertEquals(prefix[0], prefix[1], GameTool.getOperator(app));
		}
		setSim(null);
		assertEquals("-1", GameTool.getOperator(app));
	}
}
