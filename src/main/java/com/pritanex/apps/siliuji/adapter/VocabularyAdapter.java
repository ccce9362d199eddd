/*
 * Shows one word line per row and a mark image only on the row at position index. Rows are
 * inflated once and then reused, and both the text and the mark's visibility are set on every
 * call.
 */
package com.pritanex.apps.siliuji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritanex.apps.siliuji.R;

import java.util.List;

/**
 * 词汇列表，标记上次点击的单词
 */
public class VocabularyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> data;
	/**
	 * Row to mark, fixed at construction; a value outside the list marks no row.
	 */
	private int index;

	public VocabularyAdapter(Context context, List<String> data, int index) {
		inflater = LayoutInflater.from(context);
		this.data = data;
		this.index = index;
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
		if (convertView == null)
			convertView = inflater.inflate(R.layout.vocabulary_listitem, null);
		((TextView) convertView.findViewById(R.id.vocabulary_listitem_textView1))
				.setText(data.get(position));
		ImageView mark = (ImageView) convertView
				.findViewById(R.id.vocabulary_listitem_imageView);
		// Both states are set because a recycled row may arrive with the mark still visible.
		mark.setVisibility(position == index ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
