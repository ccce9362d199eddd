/*
 * Fetches a JSON list of promoted apps from a fixed URL and presents them three ways: a paged
 * dialog, an exit dialog with preselected downloads, and a status-bar notification, with every
 * download started through DownloadService. init and showNotification clear the static datas list
 * on a worker thread, store the HTTP response in jsonResult, then post a message to handler, which
 * parses it into datas on the handler's thread. MSG_JSON also prefetches the first two icons for
 * the exit dialog. chaping, exit and showNotification read datas by fixed position: index 2 feeds
 * the notification and indices 0 and 1 the exit dialog. Display also depends on network state and
 * on the isShowAdd day check.
 */
package com.talsaro.kakaview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pritanex.apps.siliuji.R;
import com.pritanex.apps.siliuji.adapter.ViewPagerAdapter;
import com.pritanex.apps.siliuji.tool.NetWorkState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告管理运行管理者
 * "name":"","apk_url":"","summary":"","icon_url":"","introduction":"","introduction_images","":[]
 * ",type":"","size":,"chaping_images":""
 */
public class ADDManager {
	public static final int ADD_TYPE = 1;
	/**
	 * Message codes posted by the fetch threads and dispatched in handler.
	 */
	private static final int MSG_JSON = 1;
	private static final int MSG_IMAGE = 2;
	private static final int MSG_NOTIFICATION = 3;
	private static String jsonUrl = "https://adserver.example/add.html";
	/**
	 * Raw response text written by getJsonResult on a worker thread and read by packageJsonData on
	 * the handler's thread; it keeps its previous value when a fetch fails.
	 */
	private String jsonResult;
	private static ADDManager aDDManager;
	private static int isAdd=0;
	/**
	 * Static and shared by every caller; null until init or showNotification first runs, and
	 * cleared before each refetch, so readers can see it empty while a fetch is in progress.
	 */
	private static List<AddModel>datas;
	/**
	 * Icons for exit dialog rows 0 and 1, loaded by the MSG_JSON thread; each stays null until
	 * that load finishes or when the entry does not exist.
	 */
	private Bitmap exitBitmap1,exitBitmap2;
	private ImageView delete;
	private ViewPager mPager;// 页卡内容
	private List<View> viewList;// Tab页面列表
	private ImageView[] views;
	/**
	 * Assigned only in showNotification and used by notification() to reach system services, so
	 * notification() depends on showNotification having run first.
	 */
	private Context context;
	/**
	 * The context argument is ignored; one instance is created on first call and returned to every
	 * later caller.
	 */
	public static ADDManager getaDDManager(Context context) {
		if (aDDManager == null) {
			aDDManager = new ADDManager();
		}
		return aDDManager;
	}

	private ADDManager() {
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs ADDManager, so
	 * getaDDManager must first be called on a looper thread, normally the main thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_JSON:
				if(jsonResult!=null){
				packageJsonData();
				if(datas!=null&&datas.size()>0){
					// Icons are fetched on a separate thread so the handler's thread is not
					// blocked; the two fields fill in whenever the loads finish.
					Thread thread=new Thread(new Runnable() {
						
						@Override
						public void run() {
							exitBitmap1=ImageUtil.getBitMap(datas.get(0).getIcon_url());
							if(datas.size()>1){
								exitBitmap2=ImageUtil.getBitMap(datas.get(1).getIcon_url());
							}
						}
					});
					thread.start();
				}
				}
				break;
			case MSG_NOTIFICATION:
				if(jsonResult!=null){
					packageJsonData();
				}
				// The notification always uses the third entry, so at least three parsed items are
				// required.
				if(datas!=null&&datas.size()>=3){
					AddModel model=datas.get(2);
					notification(model);
				}
			default:
				break;
			}
		};
	};

	/**
	 * Appends one AddModel per element of the "rusult" array. Every key read is required, so a
	 * missing or mistyped one throws JSONException, which silently ends parsing and leaves the
	 * models appended so far. datas must already exist; both fetch threads create it before
	 * posting.
	 */
	private void packageJsonData(){
		try{
			JSONObject root=new JSONObject(jsonResult);
			isAdd=root.getInt("isadd");
			JSONArray jsonArray = root.getJSONArray("rusult");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				AddModel model = new AddModel();
				model.setApk_url(jsonObject.getString("apk_url"));
				model.setIcon_url(jsonObject.getString("icon_url"));
				model.setType(jsonObject.getString("type"));
				model.setName(jsonObject.getString("name"));
				model.setSize(jsonObject.getInt("size"));
				model.setSummary(jsonObject.getString("summary"));
				model.setIntroduction(jsonObject.getString("introduction"));
				model.setChaping_images(jsonObject.getString("chaping_images"));
				JSONArray introArray = jsonObject
						.getJSONArray("introduction_images");
				// Image URLs are kept in response order.
				String[] ims = new String[introArray.length()];
				for (int j = 0; j < introArray.length(); j++) {
					ims[j] = introArray.getString(j);
				}
				model.setIntroduction_images(ims);
				datas.add(model);
			}
		}catch (JSONException e) {
		}
	}
	
	/**
	 * 显示notification通知
	 */
	private void notification(AddModel model){
		// Builds a notification titled with the app name whose tap starts DownloadService with the
		// same url and name extras goToDownload sends, but without goToDownload's network and
		// duplicate checks.
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		//定义通知栏展现的内容信息
		int icon = R.drawable.icon;
		CharSequence tickerText = model.getName();
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);
		// FLAG_ONGOING_EVENT stops the user from swiping it away, and FLAG_AUTO_CANCEL removes it
		// once tapped.
		notification.flags=Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
		Intent intent=new Intent(context,DownloadService.class);
		intent.putExtra("url", model.getApk_url());
		intent.putExtra("name", model.getName());
		PendingIntent mPendingIntent = PendingIntent.getService(context, 0,
				intent, 0);
		notification.setLatestEventInfo(context, model.getName(), model.getSummary(), mPendingIntent);
		if (notification != null) {
			// A fixed ID makes each new notification replace the previous one instead of stacking.
			final int NOTIFICATION_ID = 1000;
			mNotificationManager.notify(NOTIFICATION_ID, notification);
		}
	}

	/**
	 * 初始化
	 * 检查是否联网，若是
	 * 获取json数据
	 */
	public void init(Context context) {
		// Only the fetch needs a network; AddInitService is started either way, so the timed
		// notification checks run even when offline at startup.
		if (NetWorkState.isNetworkAvailable(context)) {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					if (datas == null) {
						datas = new ArrayList<AddModel>();
					}
					datas.clear();
					getJsonResult(jsonUrl);
					handler.sendEmptyMessage(MSG_JSON);
				}
			});
			thread.start();
		}
		Intent pushIntent=new Intent(context,AddInitService.class);
		context.startService(pushIntent);
	}

	/**
	 * 插屏的使用
	 */
	public void chaping(final Context context) {
		// Returns with nothing shown when offline, before the isShowAdd day, or when datas is null
		// or empty.
		if(!NetWorkState.isNetworkAvailable(context)||!isShowAdd(context)){
			return;
		}
		if (datas != null && datas.size() > 0) {
			final Dialog chapingDialog = new Dialog(context,
					R.style.chaping_dialog_style);
			chapingDialog.setContentView(R.layout.chaping);
			delete = (ImageView) chapingDialog.findViewById(R.id.chaping_delete);
			delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					chapingDialog.dismiss();
				}
			});
			// Fades the close button in over 2500 ms: it is invisible while the fade runs and
			// shown at the end. Because the dialog is made non-cancelable below, this button is
			// the only way to close it.
			AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
			aa.setDuration(3000 - 500);
			aa.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					delete.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					delete.setVisibility(View.VISIBLE);
				}
			});
			delete.setAnimation(aa);
			mPager = (ViewPager) chapingDialog.findViewById(R.id.chaping_viewpager);// 绑定你的ViewPager
			views = new ImageView[datas.size()];
			viewList = new ArrayList<View>();
			for (int i = 0; i < datas.size(); i++) {
				// Copied to a final local so each page's click handler downloads its own entry;
				// datas is read at click time, not when the page is built.
				final int tempIndex=i;
				views[i] = new ImageView(context);// 装ImageView的数组
				views[i].setLayoutParams(new Gallery.LayoutParams(
						Gallery.LayoutParams.FILL_PARENT,
						Gallery.LayoutParams.FILL_PARENT));
				views[i].setScaleType(ImageView.ScaleType.FIT_CENTER);// CENTER_CROP,CENTER_INSIDE,FIT_CENTER
				views[i].setImageResource(R.drawable.default_load);
				// The placeholder stays until AsyncBitmap delivers a non-null bitmap.
				AsyncBitmap async = new AsyncBitmap(views[i],
						datas.get(i).getChaping_images());
				async.execute();
				views[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						goToDownload(context,datas.get(tempIndex).getApk_url(),datas.get(tempIndex).getName());
					}
				});
				viewList.add(views[i]);
			}
			mPager.setAdapter(new ViewPagerAdapter(viewList));// 绑定适配器
			mPager.setCurrentItem(0);// 设置起始页面
			chapingDialog.setCancelable(false);
			chapingDialog.show();
		}
	}

	/**
	 * 退出的插入
	 */
	public void exit(final Context context) {
		// Offline, no dialog appears at all and the caller's activity is not finished here.
		if (!NetWorkState.isNetworkAvailable(context)) {
			return;
		}
		if(!isShowAdd(context)){
			exitNormal(context);
		}else if (isShowAdd(context)) {
			// Three entries are required even though the dialog lists only the first two.
			if (datas != null && datas.size() >= 3) {
				exitAdd(context);
			} else {
				//没有广告显示
				exitNormal(context);
			}
		}
	}
	
	private void exitNormal(final Context context){
		// The OK handler casts context to Activity, so callers must pass an Activity.
		new AlertDialog.Builder(context)
		.setIcon(R.drawable.icon)
		.setTitle(context.getResources().getString(R.string.exit_title))
		.setMessage(context.getResources().getString(R.string.exit_msg)+context.getResources().getString(R.string.app_name))
		.setPositiveButton(
				context.getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						((Activity) context).finish();
					}
				})
		.setNegativeButton(
				context.getResources().getString(R.string.cancel),
				null).create().show();
	}

	private void exitAdd(final Context context){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setIcon(R.drawable.icon).setTitle(
				context.getResources().getString(
						R.string.exit_title));
		LayoutInflater inflater = ((Activity) context)
				.getLayoutInflater();
		View layout = inflater
				.inflate(R.layout.exit_context, null);
		ListView mListView = (ListView) layout
				.findViewById(R.id.exit_listView);
		// subList is a view of the shared datas, so setting the first model's flag changes the
		// shared object. Each call re-checks item 0, even if the user unchecked it in an earlier
		// dialog.
		final List<AddModel>exitData=datas.subList(0, 2);
		exitData.get(0).setDown(true);
		final ListViewAdapter adapter=new ListViewAdapter(context, exitData);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				adapter.changeSelect(position);
			}
		});
		alertDialog
				.setPositiveButton(
						context.getResources().getString(
								R.string.ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Starts a download for every checked item, then finishes the
								// activity whether or not any item was checked.
								for(int i=0;i<exitData.size();i++){
									AddModel model=exitData.get(i);
									if(model.isDown()){
										goToDownload(context, model.getApk_url(), model.getName());
									}
								}
								((Activity) context).finish();
							}
						})
				.setNegativeButton(
						context.getResources().getString(
								R.string.cancel), null);
		alertDialog.setView(layout);
		alertDialog.create().show();
	}
	
	public void showNotification(Context context){
		this.context=context;
		// Uses cached data when there are at least three entries. Otherwise it fetches only when
		// online, past the isShowAdd day, and datas is null or empty, so with one or two cached
		// entries nothing happens.
		if (datas != null && datas.size() >= 3) {
			AddModel model=datas.get(2);
			notification(model);
		}else if (NetWorkState.isNetworkAvailable(context)&&isShowAdd(context)&&(datas==null||datas.size()==0)) {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					if (datas == null) {
						datas = new ArrayList<AddModel>();
					}
					datas.clear();
					getJsonResult(jsonUrl);
					handler.sendEmptyMessage(MSG_NOTIFICATION);
				}
			});
			thread.start();
		}
	}
	
	public void goToDownload(Context context,String url,String name){
		// DownloadService.threadcache is keyed by URL, so a URL already in it is not started
		// again.
		boolean downloading=DownloadService.threadcache.containsKey(url);
		// 已在下载的地址不再重复启动
		if(NetWorkState.isNetworkAvailable(context)&&!downloading){
			Intent intent=new Intent(context,DownloadService.class);
			intent.putExtra("url", url);
			intent.putExtra("name", name);
			context.startService(intent);
		}
	}

	/**
	 * Rows for the exit dialog; each row's checkbox reflects and toggles the model's isDown flag
	 * in place.
	 */
	private class ListViewAdapter extends BaseAdapter {
		class ViewHolder{
			ImageView select,icon;
			TextView title,msg;
		}
		private LayoutInflater mInflater = null;
		private List<AddModel> data;
		private Context context;

		private ListViewAdapter(Context context, List<AddModel> data) {
			this.context=context;
			mInflater = LayoutInflater.from(context);
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Flipping the flag on the shared model and calling notifyDataSetChanged redraws the
		 * checkbox image.
		 */
		public void changeSelect(int position){//多个按钮的切换
			AddModel model=data.get(position);
			model.setDown(!model.isDown());
			notifyDataSetChanged();
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Recycled rows reuse their ViewHolder, so every field is reset below for the current
			// position.
			if (convertView == null) {
				vh=new ViewHolder();
				convertView = mInflater
						.inflate(R.layout.exit_contextitem, null);
				vh.select=(ImageView) convertView.findViewById(R.id.exit_itme_seleteimg);
				vh.icon=(ImageView) convertView.findViewById(R.id.exit_itme_icon);
				vh.title=(TextView) convertView.findViewById(R.id.exit_itme_title);
				vh.msg=(TextView) convertView.findViewById(R.id.exit_itme_msg);
				convertView.setTag(vh);
			}else{
				vh= (ViewHolder) convertView.getTag();
			}
			AddModel model=data.get(position);
			if(model.isDown()){
				vh.select.setImageResource(R.drawable.exit_selete);
			}else{
				vh.select.setImageResource(R.drawable.exit_normal);
			}
			// Icons come from the prefetched fields by position; a null bitmap clears the icon.
			if(position==0){
				vh.icon.setImageBitmap(exitBitmap1);
			}else if(position==1){
				vh.icon.setImageBitmap(exitBitmap2);
			}
			vh.title.setText(model.getName());
			vh.msg.setText(model.getSummary());
			return convertView;
		}
	}

	
	
	/**
	 * 当前日期是否已到2014年3月27日（按年内天数比较）
	 */
	public boolean isShowAdd(Context context){
		// Compares today's day-of-year with the fixed day computed by day(). The current year is
		// never checked, so the result is false early in every year and true from that day to year
		// end. The context argument is unused.
		int day=day(2014, 3, 27);
		Calendar cal=Calendar.getInstance();
		int currentDay=cal.get(Calendar.DAY_OF_YEAR);
		if(currentDay>=day){
			return true;
		}
		return false;
	}
	
	/**
	 * 计算公元y年m月d日在该年内天数
	 * 1月1日其天数看作1
	 */
	public static int day(long y, int m, int d) {
		int dateSum = 0; // 累计到计算日前的天数
		// Sums the lengths of the months before m, then adds d. For example, m=3, d=1 in a leap
		// year gives 31+29+1=61, and month 1, day 1 gives 1, matching Calendar.DAY_OF_YEAR.
		for (int i = 1; i < m; i++)
			// 计算日期之前的月天数累计
			switch (i) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				dateSum += 31;
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				dateSum += 30;
				break;
			case 2:
				// Gregorian rule: divisible by 4 but not by 100, or divisible by 400.
				if ((y % 4 == 0 && y % 100 != 0) || y % 400 == 0)// 是否是闰年
					dateSum += 29;
				else
					dateSum += 28;
				break;
			}

		dateSum += d; // 加上计算日的天数

		return dateSum;
	}
	
	private void getJsonResult(String link) {
		// Concatenates response lines with their line breaks dropped. On a URL or IO failure
		// jsonResult is left unchanged, and the finally block still closes the stream and reader
		// and disconnects.
		InputStream is = null;
		BufferedReader br = null;
		HttpURLConnection httpCon = null;
		try {
			URL url = new URL(link);
			StringBuilder builder = new StringBuilder();
			httpCon = (HttpURLConnection) url
					.openConnection();
			is = httpCon.getInputStream();
			br = new BufferedReader(new InputStreamReader(is));
			while (true) {
				String line = br.readLine();
				if (line == null) {
					break;
				}
				builder.append(line);
			}
			jsonResult = builder.toString();
			is.close();
			br.close();
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (httpCon != null) {
				httpCon.disconnect();
			}
		}
	}

	/**
	 * Returns the shared list itself, which may be null or change under a refetch.
	 */
	public static List<AddModel> getDatas() {
		return datas;
	}

}
