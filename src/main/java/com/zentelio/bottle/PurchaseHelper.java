package com.zentelio.bottle;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.unity3d.player.UnityPlayer;

/** In-app purchases through Google Play billing; each product bought is consumed, so it can be bought again. */
public class PurchaseHelper implements BillingProcessor.IBillingHandler {
	/** The app's Google Play licence key: the billing library checks every purchase's signature with it. */
	private static final String LICENSE_KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
	private final Activity activity;
	private BillingProcessor billing;

	public PurchaseHelper(Activity activity) {
		this.activity = activity;
	}

	public void createBilling() {
		billing = new BillingProcessor(activity, LICENSE_KEY, this);
	}

	public void callBilling(String sku) {
		if (billing != null && billing.isInitialized()) {
			billing.purchase(activity, sku);
		} else {
			Toast.makeText(activity, "Billing is not ready, please try again later!", Toast.LENGTH_SHORT).show();
		}
	}

	/** True when the result was the billing flow's, and so handled here. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return billing != null && billing.handleActivityResult(requestCode, resultCode, data);
	}

	public void onDestroy() {
		if (billing != null) {
			billing.release();
		}
	}

	@Override
	public void onProductPurchased(String productId, TransactionDetails details) {
		LogUtils.out("purchased " + productId);
		billing.consumePurchase(productId);
		UnityPlayer.UnitySendMessage("Platform", "OnPurchaseSucceeded", productId);
	}

	@Override
	public void onBillingError(int errorCode, Throwable error) {
		LogUtils.out("billing error " + errorCode);
		// Loading the owned purchases reports its errors from a background thread.
		activity.runOnUiThread(() -> Toast.makeText(activity, "Purchase failed (" + errorCode + ")", Toast.LENGTH_SHORT).show());
	}

	@Override
	public void onBillingInitialized() {
		LogUtils.out("billing initialized");
	}

	@Override
	public void onPurchaseHistoryRestored() {
	}
}
