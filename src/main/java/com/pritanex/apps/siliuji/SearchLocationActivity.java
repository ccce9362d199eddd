/*
 * Offline word search over two word lists held by App. Each change in the text box, or a tap on
 * the search icon, calls showSearch. It scans both lists and shows every matching entry, one per
 * line, in a single text view, or the "no_search" string when nothing matches. Clearing the box
 * empties the result.
 */
package com.pritanex.apps.siliuji;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritanex.apps.siliuji.app.App;
import com.pritanex.apps.siliuji.tool.NetWorkState;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 离线搜索
 */

public class SearchLocationActivity extends Activity {
	private EditText editText = null;
	private ImageView imageView = null;
	private ImageView back = null;
	private LinearLayout AD;
	private TextView textView = null;
	private App app = App.getSingleton();

	private List<String> Data4 = app.getData4();
	private List<String> Data6 = app.getData6();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.searchlocation);
		editText = (EditText) super.findViewById(R.id.searchlocation_editText);
		imageView = (ImageView) super
				.findViewById(R.id.searchlocation_imageView);
		textView = (TextView) super.findViewById(R.id.searchlocation_textView);

		// The result view uses a font bundled in the app's assets.
		Typeface mFace = Typeface.createFromAsset(getAssets(),
				"font/SEGOEUI.TTF");
		textView.setTypeface(mFace);
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// An empty box clears the results instead of searching, since an empty word would
				// match every entry.
				if (s.toString().equals("")) {
					textView.setText("");
				} else
					showSearch(s.toString());

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showSearch(editText.getText().toString());

			}
		});
		back = (ImageView) this.findViewById(R.id.serchlocation_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

	
		AD = (LinearLayout) this.findViewById(R.id.searchlocation_ad);
		//没有网络时隐藏广告
		if (!NetWorkState.isNetworkAvailable(this))
			AD.setVisibility(View.GONE);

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

	/*
	 * 显示离线查询结果
	 */
	private void showSearch(String word) {

		boolean found = false;
		StringBuilder stringBuilder = new StringBuilder();

		// An entry lacking "/" or "." throws during the split. The catch ends the scan of this
		// list but keeps matches already found, and Data6 is still searched.
		try {

			for (String string : Data4) {
				// english is the text before the first "/", and chinese runs from the last "." to
				// the end, dot included. For an entry "abandon /ə'bændən/ v. 放弃" this gives
				// "abandon " and ". 放弃". Matching is a case-sensitive substring test.
				String english = string.substring(0, string.indexOf("/"));
				String chinese = string.substring(string.lastIndexOf("."),
						string.length());
				// An entry whose English and Chinese parts both match is appended once.
				if (english.contains(word)) {
					found = true;
					stringBuilder.append(string + "\n");

				}
				else if (chinese.contains(word)) {
					found = true;
					stringBuilder.append(string + "\n");

				}

			}

		} catch (Exception e) {

		}

		try {

			// Uses the same split and match rules as Data4. These entries are appended after
			// those, so Data4 matches are listed first.
			for (String string : Data6) {

				String english = string.substring(0, string.indexOf("/"));
				String chinese = string.substring(string.lastIndexOf("."),
						string.length());
				if (english.contains(word)) {
					found = true;
					stringBuilder.append(string + "\n");

				}
				else if (chinese.contains(word)) {
					found = true;
					stringBuilder.append(string + "\n");

				}
			}
		} catch (Exception e) {

		}
		// found is set on any match, so when it stays false the builder is empty and the
		// no-results text is shown instead.
		if (found)
			textView.setText(stringBuilder.toString());
		else
			textView.setText(getResources().getString(R.string.no_search));
	}
}
