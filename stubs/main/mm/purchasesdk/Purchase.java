/*
 * Stand-in for China Mobile's MM billing SDK (outside code that can't be had here). It bills
 * nothing: init succeeds, every order ends unpaid, every query answers "not bought". Results reach
 * the listener on the main thread, as the SDK's do.
 */
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Purchase {

	private static final String TAG = "Purchase";
	public static final String INIT_OK = "100";
	public static final String ORDER_FAILED = "401";
	public static final String QUERY_NOT_ORDERED = "404";
	public static final String UNSUB_NOT_ORDERED = "405";

	private static final Map<String, String> REASONS = new HashMap<String, String>();
	static {
		REASONS.put(INIT_OK, "初始化成功");
		REASONS.put(ORDER_FAILED, "订购失败：计费未开通");
		REASONS.put(QUERY_NOT_ORDERED, "未订购该商品");
		REASONS.put(UNSUB_NOT_ORDERED, "退订失败：未订购该商品");
	}

	private static Purchase instance;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static Purchase getInstance() {
		if (instance == null) instance = new Purchase();
		return instance;
	}

	public static String getReason(String code) {
		String reason = REASONS.get(code);
		return reason != null ? reason : "未知错误：" + code;
	}

	public void setAppInfo(String appId, String appKey) {
		Log.i(TAG, "setAppInfo " + appId);
	}

	public void init(Context context, final OnPurchaseListener listener) {
		mainHandler.post(new Runnable() {
			public void run() {
				listener.onInitFinish(INIT_OK);
			}
		});
	}

	public void order(Context context, String paycode, int count, String userData, boolean flag, final OnPurchaseListener listener) {
		Log.i(TAG, "order " + paycode + " x" + count + " " + userData);
		mainHandler.post(new Runnable() {
			public void run() {
				listener.onBillingFinish(ORDER_FAILED, null);
			}
		});
	}

	public void query(Context context, String paycode, OnPurchaseListener listener) {
		query(context, paycode, null, listener);
	}

	public void query(Context context, String paycode, String tradeId, final OnPurchaseListener listener) {
		Log.i(TAG, "query " + paycode + " " + tradeId);
		mainHandler.post(new Runnable() {
			public void run() {
				listener.onQueryFinish(QUERY_NOT_ORDERED, null);
			}
		});
	}

	public void unsubscribe(Context context, String paycode, final OnPurchaseListener listener) {
		Log.i(TAG, "unsubscribe " + paycode);
		mainHandler.post(new Runnable() {
			public void run() {
				listener.onUnsubscribeFinish(UNSUB_NOT_ORDERED);
			}
		});
	}

	/** Nothing is cached by this stand-in. */
	public void clearCache(Context context) {
		Log.i(TAG, "clearCache");
	}
}
