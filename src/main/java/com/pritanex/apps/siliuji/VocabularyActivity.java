/*
 * Lists the words of one vocabulary level, chosen by the "key" extra of 4 or 6. It remembers the
 * last tapped word of each level in the "USER" preferences, so the list reopens at that row. A
 * tapped row is mapped back to the full list, its index is saved, and the adapter is rebuilt to
 * mark it. A popup grid of 26 letters filters the list to the words starting with the chosen
 * letter. The saved index always refers to currentData, the full list, and never to the filtered
 * one.
 */
package com.pritanex.apps.siliuji;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritanex.apps.siliuji.adapter.VocabularyAdapter;
import com.pritanex.apps.siliuji.app.App;
import com.pritanex.apps.siliuji.tool.NetWorkState;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class VocabularyActivity extends Activity{
	
	private LinearLayout AD = null;
	private App app = App.getSingleton();
	private ListView listView = null;
	private VocabularyAdapter adapter = null;
	private List<String> Data4 = app.getData4();
	private List<String> Data6 = app.getData6();
	/**
	 * Always the full list of the current level; the ListView may be showing tempData instead.
	 */
	private List<String> currentData = null;
	private List<String> tempData = null;
	/**
	 * Level number from the launching intent; only 4 and 6 select a list.
	 */
	private int key = 0;
	private List<String> galleryData = null;
	private ImageView imageView = null;
	private ImageView back = null;
	private PopupWindow popup = null;
	private GridView mGrid = null;
	private PopupAdapter popupAdapter = null;
	/**
	 * Row of the marked word in the full level list, or -1 when none has been saved yet.
	 */
	private int index_4 = -1;
	private int index_6 = -1;
	private SharedPreferences sharedPreferences = null;

	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vocabulary);
		Bundle bundle  = this.getIntent().getExtras();
		// The intent must carry extras; the adapter below is built only when key is 4 or 6.
		key = bundle.getInt("key");
		listView = (ListView) findViewById(R.id.vocabulary_listView);
		AD = (LinearLayout) findViewById(R.id.vocabulary_ad); 
		// Both levels share one private preferences file, each under its own index key.
		sharedPreferences = getSharedPreferences("USER", Context.MODE_PRIVATE);
		index_4 = sharedPreferences.getInt("index_4", -1);
		index_6 = sharedPreferences.getInt("index_6", -1);
		if (!NetWorkState.isNetworkAvailable(VocabularyActivity.this)) {
			AD.setVisibility(View.GONE);
		}
		if (key == 4) {
			currentData = Data4;
			adapter = new VocabularyAdapter(VocabularyActivity.this, currentData, index_4);
			listView.setAdapter(adapter);
			listView.setSelection(index_4);
		}
		else if (key == 6) {
			currentData = Data6;
			adapter = new VocabularyAdapter(VocabularyActivity.this, currentData, index_6);
			listView.setAdapter(adapter);
			listView.setSelection(index_6);
		}
		// Refreshes the adapter from whichever branch above built it.
		adapter.notifyDataSetChanged();
		addPopup();
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Editor editor = sharedPreferences.edit();
				// A row of the letter-filtered list stands for its word's row in the full list.
				position = currentData.indexOf(parent.getItemAtPosition(position));
				if (key == 4) {
					// The tapped position is stored per level so the list reopens at that row; the
					// adapter is rebuilt on the full list to mark it.
					index_4 = position;
					editor.putInt("index_4", position);
					editor.commit();
					adapter = new VocabularyAdapter(VocabularyActivity.this, currentData, position);
					// A fresh adapter gets a new setAdapter call, which makes the list render the
					// new marked row.
					adapter.notifyDataSetChanged();
					listView.setAdapter(adapter);
					listView.setSelection(position);
				}
				else if (key == 6) {
					index_6 = position;
					editor.putInt("index_6", position);
					editor.commit();
					adapter = new VocabularyAdapter(VocabularyActivity.this, currentData, position);
					adapter.notifyDataSetChanged();
					listView.setAdapter(adapter);
					listView.setSelection(position);
				}
			}
			
		});
		imageView = (ImageView) findViewById(R.id.vocabulary_imageView);
		imageView.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// A second tap while the popup is open does nothing; the popup is closed by
				// picking a letter.
				if (!popup.isShowing()) {
					int[] location = new int[2];
					imageView.getLocationInWindow(location);
					// The grid opens at the letter icon's window coordinates, so it appears over
					// the icon.
					popup.showAtLocation(mGrid, Gravity.TOP, location[0], location[1]);
				}
			}
			
		});
		back = (ImageView) findViewById(R.id.vocabulary_back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private void addPopup() {
		mGrid = new GridView(this);
		// With 6 columns the 26 letters fill four full rows plus a fifth row of 2.
		mGrid.setNumColumns(6);
		mGrid.setHorizontalSpacing(2);
		mGrid.setVerticalSpacing(2);
		mGrid.setCacheColorHint(Color.TRANSPARENT);
		mGrid.setBackgroundColor(getResources().getColor(R.color.black));
		mGrid.getBackground().setAlpha(90);
		getgalleryData();
		popupAdapter = new PopupAdapter();
		mGrid.setAdapter(popupAdapter);
		mGrid.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String letter =(String) parent.getItemAtPosition(position);
				// Letters are lowercased because showLetter compares against 'a'-'z'.
				showLetter(letter.toLowerCase());
				if (popup.isShowing()) {
					popup.dismiss();
				}
			}
		});
		popup = new PopupWindow(mGrid, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setAnimationStyle(R.style.PopupAnimation);
		popup.setAnimationStyle(android.R.style.Animation_Dialog);
		popup.update();
		popup.setOutsideTouchable(true);
		// Focus lets the popup take touch and key events while it is shown.
		popup.setFocusable(true);
	}
	
	// Shows only the words starting with the chosen letter (a-z)
	private void showLetter(String letter) {
			// The loop only checks that letter is one character from a to z; for "b" it matches at
			// i = 98, so the filtering below runs once.
			for (int i = 97; i <= 122; i++) {
				if (letter.equals(String.valueOf((char)i))) {
					tempData = new ArrayList<String>();
					for (String temp : currentData) {
						// Both cases of the first letter are tested, so "Bank" and "bank" both
						// pass the filter for "b".
						if (temp.startsWith(letter)||temp.startsWith(letter.toUpperCase()))
							tempData.add(temp);
					}
					// The marked word's row in the full list is looked up again in the filtered one.
					if (key == 4) {
						adapter = new VocabularyAdapter(VocabularyActivity.this, tempData,
								tempData.indexOf(index_4 < 0 ? null : currentData.get(index_4)));
						listView.setAdapter(adapter);
					}
					else if (key == 6) {
						adapter = new VocabularyAdapter(VocabularyActivity.this, tempData,
								tempData.indexOf(index_6 < 0 ? null : currentData.get(index_6)));
						listView.setAdapter(adapter);
					}
				}
			}
	}
	
	/**
	 * Fills galleryData with "A" to "Z" from character codes 65 to 90, one letter per grid cell.
	 */
	private void getgalleryData() {
		galleryData = new ArrayList<String>();
		for (int i = 65; i <= 90; i++) {
			galleryData.add(String.valueOf((char)i));
		}
	}
	
	
	class PopupAdapter extends BaseAdapter 
	{
		@Override
		public int getCount() {
			return galleryData.size();
		}

		@Override
		public Object getItem(int position) {
			return galleryData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new TextView is built for every cell and convertView is not reused, which costs
			// little for 26 cells.
			TextView textView = new TextView(VocabularyActivity.this);
			textView.setTextColor(getResources().getColor(R.color.white));
			textView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			textView.setTextSize(25);
			textView.setText(galleryData.get(position));
			return textView;
		}
	}
	
}
