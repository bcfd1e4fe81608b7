/*
 * Stand-in for the Youmi banner, an ad service that is not rebuilt here: a plain solid bar with
 * the word AD.
 */
package net.youmi.android;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context) {
		super(context);
		setText("AD");
		setTextColor(Color.WHITE);
		setBackgroundColor(0xFF1565C0);
		setGravity(Gravity.CENTER);
		setPadding(96, 16, 96, 16);
	}
}
