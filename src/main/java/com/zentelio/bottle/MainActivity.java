/*
 * Unity host activity that links the game to native ad, billing, analytics and sharing services.
 * Its public methods, most named internal*, either answer directly from state (adsFree,
 * serverTime, endLoadingTime) or post a code to myHandler. myHandler's handleMessage runs the work
 * on the thread that built the activity and mostly forwards it to Platform's handler or to
 * PurchaseHelper. The adsFree flag, read from and written to the "adsFree" preferences, blocks the
 * feature view and full-screen-small show requests. Results go back to the Unity side through
 * UnityPlayer.UnitySendMessage to the "Platform" object, and Flurry sessions follow onStart and
 * onStop.
 */
package com.zentelio.bottle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.soldarel.a.m.Utils;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;
import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.flurry.android.FlurryAgent;
import com.tapjoy.TapjoyConnect;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends UnityPlayerActivity{
	private SharedPreferences prefs;
	/**
	 * Cached copy of the "adsFree" preference; setAdsFree keeps the field and the stored value in
	 * step.
	 */
	private boolean adsFree;
	private AppLovinIncentivizedInterstitial myIncent;
	private AppLovinAdLoadListener myAppLovinAdLoadListener;

	@Override
	@SuppressLint("NewApi") 
	public void onCreate(Bundle savedInstanceState) { 
		Utils.startInsetAD(this);
		super.onCreate(savedInstanceState); 
		try{
			// Keeps the display awake while this window is visible. A failure here is printed and
			// start-up goes on.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,    
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch(Exception e){
			e.printStackTrace();
		}
		this.prefs = this.getSharedPreferences("adsFree", Context.MODE_PRIVATE);
		adsFree = prefs.getBoolean("adsFree", false);

		Platform.setActivity(this);
		// serverTime is kept in seconds. It is either the server value plus the offset from
		// GetTimeZoneOffsetSecond, or the local clock divided by 1000. The log shows it as whole
		// days and seconds into the day, e.g. 90061 prints 1 and 3661.
		if(Var.isUsingServerTime){
			Platform.setGetServerTimeListener(new Resources.GetServerTimeListener() {

				@Override
				public void onServerTimeRecived(long serverTime) {
					DGlobalPrefences.serverTime =
							DGlobalPrefences.GetTimeZoneOffsetSecond()
							+serverTime;
					LogUtils.out("--servertime: "+DGlobalPrefences.serverTime/(3600 * 24)+"  "+DGlobalPrefences.serverTime%(3600*24));
				}
			});
		}
		else{
			DGlobalPrefences.serverTime = System.currentTimeMillis()/1000;
		}

		// When Platform closes its full screen, the Unity side is told to hide its small
		// full-screen state as well.
		Platform.setFullScreenCloseListener(new Resources.FullScreenCloseListener() {

			@Override
			public void onFullSCreenClosed() {
				LogUtils.out("doodle platform full screen closed!");
				UnityPlayer.UnitySendMessage("Platform", "HideFullScreenSmallFromAndroid", "");
				return;
			}
		});

		try{
			TapjoyConnect.requestTapjoyConnect(this,"YOUR_TAPJOY_APP_ID","YOUR_TAPJOY_SECRET_KEY");
		}catch(Exception e){
			e.printStackTrace();
		}
		View mainLayout = getLayoutInflater().inflate(R.layout.main, null); 
		// The main layout is added over the Unity view with addContentView, and it must be in
		// place before findViewById below can find fake_loading.
		addContentView(mainLayout, new LayoutParams(   LayoutParams.MATCH_PARENT,     
				LayoutParams.MATCH_PARENT)); 

		fakeLoading  = findViewById(R.id.fake_loading);
		// Gives the fake loading screen a five-second deadline from start-up, which
		// internalGetTimeLeft measures against.
		endLoadingTime = System.currentTimeMillis()+5*1000;
		purchaseHelper = new PurchaseHelper(this);
		Log.w("Unity"," oncreate finished!");
		// A rewarded ad is preloaded at start so ShowRewardedVideo can show one without waiting.
		// Load results are only logged, and any SDK exception is printed.
		try{
			AppLovinSdk.initializeSdk(this);
			myIncent =
					AppLovinIncentivizedInterstitial.create(this);
			myAppLovinAdLoadListener = new AppLovinAdLoadListener() {
				@Override
				public void adReceived(AppLovinAd appLovinAd) {
					Log.w("AppLovin","ad received!");
				}

				@Override
				public void failedToReceiveAd(int errorCode) {
					Log.w("AppLovin","ad error loaded!"+errorCode);
				}
			};
			myIncent.preload(myAppLovinAdLoadListener);

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Posts to myHandler so the ad is shown from the handler's thread rather than from the
	 * caller's.
	 */
	public void internalShowRewardedVideo(){
		myHandler.sendEmptyMessage(HANDLER_SHOW_REWARD_VIDEO);
	}
	void ShowRewardedVideo(){
		// If no ad is ready, a short toast asks the player to come back later and nothing is sent
		// to Unity.
		if(myIncent.isAdReadyToDisplay()){

			myIncent.show(this, null, null, new AppLovinAdDisplayListener() {

				@Override
				public void adHidden(AppLovinAd appLovinAd) {
					Log.w("AppLovin","ads hidden");
				}

				@Override
				public void adDisplayed(AppLovinAd appLovinAd) {
					// The reward message goes to Unity when adDisplayed fires. The next ad is then
					// preloaded with the same listener, so one is ready for the following request.
					Log.w("AppLovin","ad displayed");
					UnityPlayer.UnitySendMessage("Platform", "OnRewardedVideoFinished", "");
					myIncent.preload(myAppLovinAdLoadListener);
				}
			});
		}else{
			Log.w("AppLovin","reward video not ready!");
			Toast.makeText(this, "reward video is not ready, come back later!", Toast.LENGTH_SHORT).show();
		}

	}


	@Override 
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {


		// PurchaseHelper gets the result first. The superclass sees it only when PurchaseHelper
		// returns false.
		if (!purchaseHelper.handleActivityResult(requestCode, responseCode, intent)) {
			super.onActivityResult(requestCode, responseCode, intent);
		}


	} 

	@Override
	public void onStart() {
		super.onStart();
		// Flurry sessions open in onStart and close in onStop, one per visible period.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Called after super.onDestroy, so PurchaseHelper's own cleanup runs after the activity's.
		purchaseHelper.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while the small full screen is showing: it posts the hide request
		// and tells Unity. Otherwise the key goes to normal handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && internalIsFullScreenSmallShowing()){

			internalHideFullScreenSmall();
			UnityPlayer.UnitySendMessage("Platform", "HideFullScreenSmallFromAndroid", "");

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * handle inappbilling here.
	 * here is billing logic
	 */
	private PurchaseHelper purchaseHelper;
	public void internalCreateBilling(){
		myHandler.sendEmptyMessage(HANDLER_BILLING_CREATE);
	}
	/**
	 * Maps a SKU index onto the billing message range: skuId 3 posts 100004, which the handler
	 * turns into Var.coinSkus[3]. Indexes 0 to 11 have matching cases there.
	 */
	public void internalBilling(int skuId){
		myHandler.sendEmptyMessage(100001+skuId);
	}
	public void internalShowFeatureView(){
		Log.i("tag", " adsFree="+adsFree);
		// While ads-free, show requests return before anything is posted.
		if(adsFree){
			return;
		}

		myHandler.sendEmptyMessage(HANDLER_FEATURE_VIEW_SHOW);

	}
	public void internalHideFeatureView(){
		myHandler.sendEmptyMessage(HANDLER_FEATURE_VIEW_HIDE);
	}
	public boolean internalIsFulScreenSmallReady(){
		Log.i("tag", " adsFree="+adsFree);
		// Ads-free players are told nothing is ready, whatever Platform reports.
		if(adsFree){
			return false;
		}
		return Platform.isFullScreenSmallIsReady();
	}
	public boolean internalIsFullScreenSmallShowing(){
		return Platform.isFullScreenSmallShowing();
	}
	public void internalShowFullScreenExitSmall(){


		Log.i("tag", " adsFree="+adsFree);
		if(adsFree){
			return;
		}
		myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALLEXIT_SHOW);
	}
	public void internalShowFullScreenSmall(){
		Log.i("tag", " adsFree="+adsFree);
		if(adsFree){
			return;
		}
		myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALL_SHOW);
	}
	public void internalHideFullScreenSmall(){
		myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALL_HIDE);
	}
	public boolean internalIsAdsFree(){
		return adsFree;
	}

	/**
	 * Milliseconds left until the five-second deadline set in onCreate, negative once it has
	 * passed; e.g. 7000 ms after start-up it returns -2000.
	 */
	public long internalGetTimeLeft(){
		return endLoadingTime -System.currentTimeMillis();
	}
	//hide fake loading view
	public void internalHideFakeLoading(){
		Log.i("tag", "internalHideFakeLoading");
		myHandler.sendEmptyMessage(HANDLER_FAKE_LOADING_HIDE);
	}
	/**
	 * Seconds value set in onCreate or later by the server time listener.
	 */
	public long internalGetServerTime(){
		Log.i("tag", " get server time:"+DGlobalPrefences.serverTime);
		return DGlobalPrefences.serverTime;
	}

	public void internalMoreGames(){
		myHandler.sendEmptyMessage(HANDLER_MOREGAMES);
	}

	public void internalRating(){
		Log.i("tag", " rating game");
		myHandler.sendEmptyMessage(HANDLER_RATING);

	}

	public void flurryLogEvent(String tag_flurry){
		FlurryAgent.logEvent(tag_flurry);   
	}

	/**
	 * Logs Event with a single parameter, tag_flurry mapped to tag_present.
	 */
	public void flurryLogEventMap(String Event,String tag_flurry,String tag_present){
		Map<String, String> flurryparams = new HashMap<String, String>(); 
		flurryparams.put(tag_flurry, tag_present);  
		FlurryAgent.logEvent(Event, flurryparams);
	}

	/**
	 * Both bonus calls work from serverTime, so they follow whichever time source onCreate chose.
	 */
	public int internalGetBonusCount(){
		return DGlobalPrefences.GetBonusDayCount(DGlobalPrefences.serverTime);
	}
	public void internalSetBonusCount(){
		DGlobalPrefences.SetBonusDay(DGlobalPrefences.serverTime);
	}
	public String getModel() {
		return Build.MODEL;
	}

	/*
	 * handle handler message here
	 */
	private final int HANDLER_SHOW_REWARD_VIDEO = 11;
	/**
	 * Message codes 0 to 11 are for myHandler. Billing uses 100001 upward, so the two ranges stay
	 * apart for SKU indexes 0 to 11.
	 */
	private final int HANDLER_RATING = 0;
	private final int HANDLER_FEATURE_VIEW_SHOW = 1;
	private final int HANDLER_FEATURE_VIEW_HIDE = 2;
	private final int HANDLER_FAKE_LOADING_HIDE = 3;
	private final int HANDLER_MOREGAMES = 4;
	private final int HANDLER_FULL_SCREEN_SMALL_SHOW = 5;
	private final int HANDLER_FULL_SCREEN_SMALLEXIT_SHOW = 6;
	private final int HANDLER_FULL_SCREEN_SMALL_HIDE = 7;
	private final int HANDLER_BILLING_CREATE = 8;
	private final int HANDLER_SHOW_TOAST_LONG = 9;
	private final int HANDLER_SHOW_TOAST_SHORT = 10;
	/**
	 * Created along with the activity on its thread, so every message here is handled on that
	 * thread's looper.
	 */
	private MyHandler myHandler = new MyHandler();
	private RelativeLayout fakeLoading;
	private long endLoadingTime;
	private final class MyHandler extends Handler{
		public void handleMessage(Message msg) {

			// Any exception in a case is printed rather than thrown out of the handler.
			try{
				switch(msg.what){
				case HANDLER_SHOW_REWARD_VIDEO:
					ShowRewardedVideo();
					break;
				case HANDLER_RATING:
					// Opens this package's store page through a market: URI. If no app can take
					// it, startActivity throws and a toast says so.
					Intent intent = new Intent(Intent.ACTION_VIEW); 
					String referrer = "market://details?id=" + getPackageName();
					intent.setData(Uri.parse(referrer));
					try
					{
						startActivity(intent);
					}
					catch (Exception e)
					{
						Toast.makeText(MainActivity.this, "Market Not Work", Toast.LENGTH_LONG).show();
					}
					break;
				case HANDLER_FEATURE_VIEW_SHOW:
					LogUtils.out("show feature view!");
					// Each Platform case forwards its numeric code to Platform's handler only when
					// Platform has an activity set; otherwise the request is dropped.
					if(Platform.getActivity()!=null){
						Platform.getHandler(MainActivity.this).
						sendMessage(
								Message.obtain( 
										Platform.getHandler(MainActivity.this),
										5,
										Var.FEATURE_VIEW_RECT_BOTTOM_CENTER) 
								);

					}
					break;
				case HANDLER_FEATURE_VIEW_HIDE:
					if(Platform.getActivity()!=null){
						Platform.getHandler(MainActivity.this)
						.sendEmptyMessage(
								6 
								);
					}
					break;
				case HANDLER_FAKE_LOADING_HIDE:
					// Hides the fake loading overlay found in onCreate; nothing here shows it
					// again.
					fakeLoading.setVisibility(View.GONE);
					break;

				case HANDLER_MOREGAMES:
					if(Platform.getActivity()!=null){
						Platform.getHandler(MainActivity.this)
						.sendEmptyMessage(
								2 
								);
					}
					break;
				case HANDLER_FULL_SCREEN_SMALLEXIT_SHOW:
					LogUtils.out("show full screen small exit!");

					if(Platform.getActivity()!=null){
						// Boolean.TRUE goes along as the message object for this request.
						Message msg2 = 	Platform.getHandler(MainActivity.this)
								.obtainMessage(17, 
										Boolean.valueOf(true));
						Platform.getHandler(MainActivity.this)
						.sendMessage(
								msg2
								);
					}
					break;	

				case HANDLER_FULL_SCREEN_SMALL_SHOW:

					if(Platform.getActivity()!=null){
						Platform.getHandler(MainActivity.this)
						.sendEmptyMessage(
								9
								);

					}
					break;
				case HANDLER_FULL_SCREEN_SMALL_HIDE:

					LogUtils.out("hide full screen small");


					if(Platform.getActivity()!=null){
						Platform.getHandler(MainActivity.this)
						.sendEmptyMessage(
								16
								);

					}
					break;
				case HANDLER_BILLING_CREATE:
					LogUtils.out("handler billing create");
					// Billing setup runs here, on the handler's thread, when internalCreateBilling
					// asks for it.
					purchaseHelper.createBilling();
					break;

				case HANDLER_SHOW_TOAST_LONG:
					// obj must be a String, and a null obj shows nothing.
					if(msg.obj!=null){
						Toast.makeText(MainActivity.this, (String)msg.obj, Toast.LENGTH_LONG).show();
					}
					break;
				case HANDLER_SHOW_TOAST_SHORT:
					if(msg.obj!=null){
						Toast.makeText(MainActivity.this, (String)msg.obj, Toast.LENGTH_SHORT).show();
					}
					break;
				// in-app item ids
				case 100001:
				case 100002:
				case 100003:
				case 100004:
				case 100005:
				case 100006:
				case 100007:
				case 100008:
				case 100009:
				case 100010:
				case 100011:
				case 100012:
					// msg.what minus 100001 gives the SKU index, e.g. 100012 picks
					// Var.coinSkus[11].
					purchaseHelper.callBilling(Var.coinSkus[msg.what-100001]);

				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void shareImage(final String path,final String msgtext,final int bestScore){       
		// Builds and starts the share intent on the UI thread, whatever thread calls this method.
		runOnUiThread(new Runnable() {
			@Override             
			public void run() {  
				String msg=msgtext;
				boolean shareText=false;
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				// Text is shared when path is null, empty, or not an existing regular file;
				// otherwise the file is sent as a PNG.
				if(path==null||path.equals("")){
					shareText=true;
				}else{
					File f = new File(path);							
					if(f!=null&&f.exists()&&f.isFile()){
						shareText=false;
					}else
						shareText=true;
				}

				if(shareText){
					intent.setType("text/plain");
					// In text mode, the promotional line with bestScore is appended to msgtext.
					msg+="\"Flip Water Bottle\" This game is so AWESOME！My best score is "+bestScore+",come and beat me now！Download from Google Play! https://play.google.com/store/apps/details?id=com.zentelio.bottle&referrer=utm_source%3Dshare";
					intent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
				}else{
					intent.setType("image/png");
					// The file is exposed through the FileProvider whose authority is this package
					// name plus ".share", so that provider must cover the path.
					Uri u = FileProvider.getUriForFile(MainActivity.this, getPackageName() + ".share", new File(path));
					intent.putExtra(Intent.EXTRA_STREAM, u);
				}

				intent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.app_name));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, "Share image using"));
			}     
		});   

	}  

	/*
	 * show toast
	 */
	public void showToastLong(String msg){
		// The toast text travels as the message object and is shown by myHandler on its thread.
		try{
			myHandler.sendMessage(myHandler.obtainMessage(HANDLER_SHOW_TOAST_LONG,msg));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public void showToastShort(String msg){
		try{
			myHandler.sendMessage(myHandler.obtainMessage(HANDLER_SHOW_TOAST_SHORT,msg));

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public void setAdsFree(boolean isAdsFree){
		// Preferences are written only when the value changes, and commit() writes them
		// synchronously.
		if(adsFree!=isAdsFree){
			adsFree=isAdsFree;
			try{
				prefs.edit().putBoolean("adsFree", isAdsFree).commit();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
