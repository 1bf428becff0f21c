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

	void onBillingFinish(String code, HashMap arg1);

	void onQueryFinish(String code, HashMap arg1);

	void onUnsubscribeFinish(String code);
}
