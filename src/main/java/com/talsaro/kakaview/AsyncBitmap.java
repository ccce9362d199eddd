/*
 * Loads one image from the constructor's URL on a background thread and sets it into the given
 * ImageView on the UI thread; the arguments passed to execute are not used.
 */
package com.talsaro.kakaview;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.pritanex.apps.siliuji.R;

public class AsyncBitmap extends AsyncTask<ImageView, Void, Bitmap>{
	private ImageView imageView;
	String url;
	
	public AsyncBitmap(ImageView imageView,String url) {
		this.imageView=imageView;
		this.url=url;
	}
	protected void onProgressUpdate(Integer... progress) {
		imageView.setImageResource(R.drawable.default_load);
	}
	@Override
	protected Bitmap doInBackground(ImageView... imageviews) {
		return ImageUtil.getBitMap(url);
	}
	@Override
	protected void onPostExecute(Bitmap bm) {
		// A null result leaves whatever image the view already shows.
		if(bm!=null){
			imageView.setImageBitmap(bm);
		}
	}

}
