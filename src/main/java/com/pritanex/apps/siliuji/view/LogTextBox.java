/*
 * A TextView that scrolls its own text when dragged and shows a vertical scrollbar. It has no
 * constructor that takes an AttributeSet, so it is built in code rather than inflated from layout
 * XML.
 */
package com.pritanex.apps.siliuji.view;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

/**
 * 可以上下滚动的文本框，用来显示整篇课文
 */
public class LogTextBox extends TextView {

	public LogTextBox(Context context) {
		super(context);
		setMovementMethod(ScrollingMovementMethod.getInstance());
		setVerticalScrollBarEnabled(true);
	}
}
