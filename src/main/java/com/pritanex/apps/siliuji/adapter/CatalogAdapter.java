/*
 * Lists catalog entries with their English and Chinese titles in two text views, and shows a flag
 * image only on the row whose position equals currentIndex. The list is held by reference, so the
 * adapter shows whatever the list holds when rows are drawn.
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
import com.pritanex.apps.siliuji.model.CatalogModel;

import java.util.List;

/**
 * 课文目录，标记当前阅读到的课文
 */
public class CatalogAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CatalogModel> data;
	/**
	 * Position of the flagged row, fixed at construction, so moving the flag needs a new adapter;
	 * a value outside 0..size-1 flags no row.
	 */
	private int currentIndex;

	public CatalogAdapter(Context context, List<CatalogModel> data,
			int currentIndex) {
		inflater = LayoutInflater.from(context);
		this.data = data;
		this.currentIndex = currentIndex;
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
		// Recycled rows are reused as they are; the flag's visibility is set both ways below so
		// that a reused row doesn't keep an old flag.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.dailyreading_list_item, null);
		CatalogModel model = data.get(position);
		((TextView) convertView.findViewById(R.id.main_list_item_engilsh))
				.setText(model.getEnglish());
		((TextView) convertView.findViewById(R.id.main_list_item_chinese))
				.setText(model.getChinese());
		ImageView flag = (ImageView) convertView
				.findViewById(R.id.main_list_item_imageView);
		// INVISIBLE rather than GONE keeps the flag's space, so rows with and without the flag
		// keep the same layout.
		flag.setVisibility(position == currentIndex ? View.VISIBLE
				: View.INVISIBLE);
		return convertView;
	}
}
