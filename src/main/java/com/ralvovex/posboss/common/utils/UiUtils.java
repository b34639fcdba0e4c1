/*
 * Static view helpers, plus resource lookups through the application context.
 */
package com.ralvovex.posboss.common.utils;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvovex.posboss.AppContext;

/**
 * 界面辅助工具
 */
public class UiUtils
{

	/**
	 * 设置文本内容，同时处理无内容的情况
	 * 
	 * @param textView 控件
	 * @param text 文本
	 */
	public static void setTextOrHide(TextView textView, String text)
	{
		// Null or empty text only hides the view; its previous text stays set.
		if (!TextUtils.isEmpty(text))
		{
			textView.setVisibility(View.VISIBLE);
			textView.setText(text);
		}
		else
		{
			textView.setVisibility(View.GONE);
		}
	}

	/**
	 * 焦点移到输入框的最后，方便进行修改
	 */
	public static void moveCursorToEnd(EditText editText)
	{
		// Places the cursor after the last character, or at 0 when the field is empty.
		editText.setSelection(TextUtils.isEmpty(editText.getText()) ? 0 : editText.getText().length());
	}

	/**
	 * 设置光标位置限制
	 */
	public static void setCursorLimited(EditText editText, int sign)
	{
		// Moves the cursor to the end only when the text is shorter than sign; otherwise it goes
		// to 0. With sign 5, "abc" puts it at 3 and "abcdef" puts it at 0.
		editText.setSelection(!TextUtils.isEmpty(editText.getText()) && editText.getText().length() < sign ? editText
				.getText().length() : 0);
	}

	/**
	 * 获取静态资源
	 */
	public static Resources getResources()
	{
		// Resources come from the application context, so no activity or view is needed.
		return AppContext.getAppContext().getResources();
	}

	/**
	 * 获取字符串
	 */
	public static String getString(int resId)
	{
		return getResources().getString(resId);
	}

	public static String[] getStringArray(int resId)
	{
		return getResources().getStringArray(resId);
	}

	/**
	 * 获取颜色
	 */
	public static int getColor(int resId)
	{
		return getResources().getColor(resId);
	}
}
