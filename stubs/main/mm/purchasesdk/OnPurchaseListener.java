/*
 * Stand-in for China Mobile's MM billing SDK (outside code that can't be had here): the listener
 * the SDK calls back, with the members IAPListener implements.
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {

	void onBeforeApply();

	void onAfterApply();

	void onBeforeDownload();

	void onAfterDownload();

	void onInitFinish(String code);

	void onBillingFinish(String code, HashMap resultMap);

	void onQueryFinish(String code, HashMap resultMap);

	void onUnsubscribeFinish(String code);
}
