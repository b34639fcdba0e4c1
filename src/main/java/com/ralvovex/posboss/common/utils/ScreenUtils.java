/*
 * Static helpers for unit conversion and for screen and status bar sizes in pixels.
 */
package com.ralvovex.posboss.common.utils;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class ScreenUtils
{
	/**
	 * 将dp转换为px
	 */
	public static int dpToPx(Context context, float dp)
	{
		// applyDimension multiplies dp by the display density, and the int cast truncates. For
		// example, 10.5 dp at density 2 gives 21, and 10.3 dp at density 1 gives 10.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
				.getDisplayMetrics());
	}

	/**
	 * 缩放字体（主要是sp px日常运用转换）
	 */
	public static int spToPx(Context context, float sp)
	{
		// Works like dpToPx but scales by the scaled density, which follows the user's font size
		// setting.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources()
				.getDisplayMetrics());
	}

	/**
	 * 获取屏幕的高度
	 */
	public static int getScreenHeight(Activity context)
	{
		// Returns the size of the default display in pixels, as the window manager reports it.
		return context.getWindowManager().getDefaultDisplay().getHeight();
	}

	/**
	 * 获取屏幕的宽度
	 */
	public static int getScreenWidth(Activity context)
	{
		return context.getWindowManager().getDefaultDisplay().getWidth();
	}
	
	public static int getDisplayWidth(Context context)
	{
		// Gives the same width as getScreenWidth but works from any Context, through the window
		// service.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		
		return width;
	}

	/**
	 * 状态栏高度
	 */
	public static int getStatusBarHeight(Context context)
	{
		// 获得状态栏高度
		int statusBarHeight = 0;
		if (null != context)
		{

			Class<?> c;
			Object obj;
			Field field;
			int x;
			try
			{
				// Finds the integer resource id of the system status_bar_height dimension by
				// reflection, then converts it to pixels. Any failure along the way is printed and
				// leaves the result at 0; a null context also gives 0.
				c = Class.forName("com.android.internal.R$dimen");
				obj = c.newInstance();
				field = c.getField("status_bar_height");
				x = Integer.parseInt(field.get(obj).toString());
				statusBarHeight = context.getResources().getDimensionPixelSize(x);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}


}
