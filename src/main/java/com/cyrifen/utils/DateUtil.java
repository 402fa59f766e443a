package com.cyrifen.utils;

import java.util.Date;

/**
 * The server counts dates in seconds since the epoch.
 */
public class DateUtil
{
	public static long dateToSeconds(Date date)
	{
		return date.getTime() / 1000;
	}

	public static Date secondsToDate(long seconds)
	{
		return new Date(seconds * 1000);
	}
}
