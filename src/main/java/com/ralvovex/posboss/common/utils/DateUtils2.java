package com.ralvovex.posboss.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils2
{
	public static final Locale LOCALE = Locale.CHINA;

	/**
	 * 字符串转日期
	 * 
	 * @param pattern 目标格式
	 * @param dateString 字符串
	 * @return 日期
	 */
	public static Date parseDate(String pattern, String dateString) throws ParseException
	{
		if (TextUtils.isEmpty(dateString))
			return null;

		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, LOCALE);
		return dateFormat.parse(dateString);
	}

	/**
	 * 格式化日期
	 * 
	 * @param pattern 源格式
	 * @param newPattern 目标格式
	 * @param src 待格式化的数据
	 * @return 格式化后的数据，如果输入错误的话，输出和输入一样
	 */
	public static String formatDate(String pattern, String newPattern, String src)
	{
		if (src == null)
			return "";

		String date = src;
		SimpleDateFormat dateFormat = new SimpleDateFormat(newPattern, Locale.CHINESE);

		Date d;
		try
		{
			d = parseDate(pattern, src);
		}
		catch (ParseException e)

		{
			return date;
		}
		if (d == null)
			return date;
		date = dateFormat.format(d);
		return date;
	}

	/**
	 * 获取持续时间
	 */
	public static String formatDuration(long durationMillis)
	{
		long days = durationMillis / (24 * 60 * 60 * 1000);
		long hours = (durationMillis / (60 * 60 * 1000) - days * 24);
		long minutes = ((durationMillis / (60 * 1000)) - (days * 24 * 60) - (hours * 60));
		long seconds = ((durationMillis / 1000) - (days * 24 * 60 * 60) - (hours * 60 * 60) - (minutes * 60));

		StringBuffer formatBuffer = new StringBuffer();
		formatBuffer.append(days).append("天").append(hours).append("小时").append(minutes).append("分钟")
				.append(seconds).append("秒");

		return formatBuffer.toString();
	}

	public static long getElapsedMillis(String startDateString) throws ParseException
	{
		Date startDate = parseDate("yyyy-MM-dd HH:mm:ss", startDateString);
		if (startDate == null)
			throw new ParseException("Unparseable date: \"" + startDateString + "\"", 0);
		return (new Date()).getTime() - startDate.getTime();
	}
}
