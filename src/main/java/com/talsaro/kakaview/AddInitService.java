/*
 * Keeps a receiver for the once-per-minute time tick registered while the service lives. When the
 * clock reads exactly 07:00, 13:00 or 23:00, it asks the ADDManager singleton to show its
 * notification, using the service as context.
 */
package com.talsaro.kakaview;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import java.util.Calendar;

public class AddInitService extends Service{
private BroadcastReceiver receiver=new BroadcastReceiver() {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) { // 监听分钟的广播
			if(isShowNotification()){
				ADDManager mADDManager=ADDManager.getaDDManager(AddInitService.this);
				mADDManager.showNotification(AddInitService.this);
			}
		}
	}
};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter mIntentFilter=new IntentFilter();
		mIntentFilter.addAction(Intent.ACTION_TIME_TICK);
		// ACTION_TIME_TICK is delivered only to receivers registered in code, so this registration
		// drives every check.
		registerReceiver(receiver, mIntentFilter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	private boolean isShowNotification(){
		Calendar c=Calendar.getInstance();
		int hh=c.get(Calendar.HOUR_OF_DAY);
		int mm=c.get(Calendar.MINUTE);
		// Only the exact minute matches, so a tick missed while the process is not running skips
		// that slot.
		if((hh==7&&mm==0)||(hh==13&&mm==0)||(hh==23&&mm==0)){
			return true;
		}
		return false;
	}
	

}
