/*
 * Static binding helpers. One fills an ImageView from a URL through ImageLoader with the
 * application context; the other sets a TextView's text built with SpanUtils.
 */
package com.ralvovex.posboss.common.utils;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovex.posboss.AppContext;

public class ViewBinder
{
	public static void loadImage(ImageView view, String imgUrl)
	{
		ImageLoader.loadImage(AppContext.getAppContext(), imgUrl, view);
	}

	public static void setStyledText(TextView textView, String text)
	{
		textView.setText(new SpanUtils().append(text).applyStyle().build());
	}
}
