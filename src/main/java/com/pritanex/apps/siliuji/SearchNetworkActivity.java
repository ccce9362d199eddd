/*
 * Looks up an English word over the network and shows its pronunciation, an audio button and a
 * list of example sentences with their translations. A tap on the search icon checks connectivity
 * and the input, then starts an AsyncSearch that fetches XML in the background. Its onPostExecute
 * parses that XML through XMLHelper, fills the views and stores the audio URL. The audio button
 * later plays that URL with a MediaPlayer. The listeners and the task share the activity's fields,
 * so asyncSearch, word and audioUrl hold the state of the latest search, and onDestroy releases
 * the player and cancels a running search.
 */
package com.pritanex.apps.siliuji;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pritanex.apps.siliuji.model.WordModel;
import com.pritanex.apps.siliuji.tool.NetWorkState;
import com.pritanex.apps.siliuji.tool.Tools;
import com.pritanex.apps.siliuji.tool.XMLHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class SearchNetworkActivity  extends Activity {

	private LinearLayout AD = null;
	private MediaPlayer mMediaPlayer;
	private EditText editText = null;
	private ImageView searchimageView = null;
	private ImageView back = null;
	private TextView wordTextView = null;
	private TextView pronTextView = null;
	/**
	 * The typed word is appended to this query prefix as it is, with no encoding, to form the
	 * request URL.
	 */
	private String path = "http://dict.cn/ws.php?q=";
	/**
	 * Kept so that a newer search or onDestroy can cancel it; a cancelled AsyncTask never reaches
	 * onPostExecute.
	 */
	private AsyncSearch asyncSearch = null;
	private WordModel wordModel = null;
	private String word = null;
	private String audioUrl = null;
	private ImageView audioImage = null;
	private ImageView bookmarkImage = null;
	private TextView sentenceView = null;
	private ListView listView = null;
	private List<HashMap<String,String>> data = null;
	private SentenceAdapter sentenceAdapter = null;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.searchnetwork);
		init();
		// sentenceView is normally hidden until a result arrives; here it is reused to show the
		// prompt to turn on the network.
		if (!NetWorkState.isNetworkAvailable(this)) {
			sentenceView.setVisibility(View.VISIBLE);
			sentenceView.setText(getResources().getString(R.string.settingnetwork));
		}
		searchimageView.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if (NetWorkState.isNetworkAvailable(SearchNetworkActivity.this)) {
					word = editText.getText().toString();
					// Only input accepted by Tools.isEnglish is sent; other input leaves the last
					// result in place and shows a prompt in the word field.
					if (Tools.isEnglish(word)) {
						if (word != null && !word.equals("")) {
							// A search still running is cancelled, so only the newest word's answer shows.
							if (asyncSearch != null) {
								asyncSearch.cancel(true);
							}
							asyncSearch = new AsyncSearch();
							asyncSearch.execute(path + word);
						}
					}
					else {
						wordTextView.setText("请输入正确的英文!");
					}
				}
			}
			
		});
		back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		audioImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// audioUrl stays null until a result has been parsed, so a tap before any search
				// does nothing.
				if (Tools.isUrl(audioUrl)) {
					try {
						// A new player is made on every tap, after the last one is released, and it
						// starts once the remote audio is ready, without blocking the UI thread.
						if (mMediaPlayer != null) {
							mMediaPlayer.release();
						}
						mMediaPlayer = new MediaPlayer();
						mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
						mMediaPlayer.setDataSource(audioUrl);
						mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

							@Override
							public void onPrepared(MediaPlayer mp) {
								mp.start();
							}
						});
						// Preparing asynchronously lets the onPrepared listener above start
						// playback.
						mMediaPlayer.prepareAsync();
					} catch (IOException e) {}
				}
			}
			
		});
		bookmarkImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
			
		});
		AD = (LinearLayout) findViewById(R.id.searchnetwork_ad); 
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The analytics agent's onResume and onPause are called as a pair so it can time each
		// visit to this screen.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private void init() {
		editText = (EditText) findViewById(R.id.searchnetwork_editText);
		searchimageView = (ImageView) findViewById(R.id.searchnetwork_searchimageView);
		back = (ImageView) findViewById(R.id.serchnetwork_back);
		wordTextView = (TextView) findViewById(R.id.searchnetwork_word);
		pronTextView = (TextView) findViewById(R.id.searchnetwork_pron);
		// The font file must exist in assets, or createFromAsset throws and onCreate fails.
		Typeface mFace = Typeface.createFromAsset(getAssets(), "font/SEGOEUI.TTF");
		pronTextView.setTypeface(mFace);
		listView = (ListView) findViewById(R.id.searchnetwork_listView);
		audioImage = (ImageView) findViewById(R.id.searchnetwork_audioImage);
		sentenceView = (TextView) findViewById(R.id.searchnetwork_sentence);
		// These three views stay hidden until onPostExecute has a result to show with them.
		audioImage.setVisibility(View.INVISIBLE);
		sentenceView.setVisibility(View.INVISIBLE);
		bookmarkImage = (ImageView) findViewById(R.id.searchnetwork_bookmarkImage);
		bookmarkImage.setVisibility(View.INVISIBLE);
	}
	
	@Override 
	protected void onDestroy() { 
		if (this.mMediaPlayer != null) { 
			mMediaPlayer.release();
			mMediaPlayer = null;
		} 
		// Only a task that is still running is cancelled; cancel(true) may interrupt its
		// background fetch.
		if (asyncSearch != null && asyncSearch.getStatus() == Status.RUNNING) {
			asyncSearch.cancel(true);
		}
		super.onDestroy(); 
	}
	
	/**
	 * The URL goes in as params[0], the raw XML response comes back as a String, and all parsing
	 * happens on the UI thread in onPostExecute.
	 */
	public class AsyncSearch extends AsyncTask<String,Integer,String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread, so the network call in Tools.getXML does not block the
			// screen.
			return Tools.getXML(params[0]);
		}
		
		@Override
		protected void onPostExecute(String result) { 
			super.onPostExecute(result);
			wordModel = XMLHelper.getBaseInfo(result);
			// Shows the word of the last click, which started this task.
			wordTextView.setText(word);
			pronTextView.setText(wordModel.getPron());
			audioUrl = wordModel.getAudio();
			// Each map in this list holds one sentence pair under the keys "orig" and "trans",
			// which the adapter reads.
			data = XMLHelper.getData(result);
			sentenceAdapter = new SentenceAdapter(SearchNetworkActivity.this, data);
			listView.setAdapter(sentenceAdapter);
			audioImage.setVisibility(View.VISIBLE);
			sentenceView.setVisibility(View.VISIBLE);
			bookmarkImage.setVisibility(View.VISIBLE);
		}
	 }
	
	/**
	 * Shows one row per sentence pair, with the original text above its translation.
	 */
	class SentenceAdapter extends BaseAdapter {
		private Context mContext = null;
		private LayoutInflater inflater;
		private List<HashMap<String,String>> data;
		
		public SentenceAdapter(Context context, List<HashMap<String,String>> mData) {
			super();
			mContext = context;
			data = mData;
			inflater = LayoutInflater.from(mContext);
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
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflation and view lookup happen only for new rows; a recycled row takes its
			// TextViews from the ViewHolder in its tag.
			if (convertView == null) {
		        convertView = inflater.inflate(R.layout.searchnetwork_listitem, null);
		        holder = new ViewHolder();
		        holder.orig = (TextView) convertView.findViewById(R.id.searchnetwork_liteitem_original);
		        holder.trans = (TextView) convertView.findViewById(R.id.searchnetwork_liteitem_translated);
		        convertView.setTag(holder);
		    }
			else {
		        holder = (ViewHolder) convertView.getTag();
		    } 
			// A map without the "orig" or "trans" key gives null, which leaves that TextView
			// empty.
			holder.orig.setText(data.get(position).get("orig"));
			holder.trans.setText(data.get(position).get("trans"));
		    return convertView;
		}
		
		class ViewHolder {
			TextView orig;
			TextView trans;
		}
	}
	
}
