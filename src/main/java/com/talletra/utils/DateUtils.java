/*
 * Computes the start and end instants of today, of the current month, or of a day offset from
 * today, using a fresh default-zone Calendar per call. Each public method moves the calendar to
 * the target day, then stamps it with 00:00:00.000 or 23:59:59.999 through setTime.
 */
package com.talletra.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	private DateUtils() {
	}

	/**
	 * 本月的第一天
	 */
	public static Date getFirstTimeOfCurrentMonth() {
		Calendar c = getCalendar();
		// getActualMinimum and getActualMaximum follow the current month's real length, so
		// February in a non-leap year ends on 28.
		int firstDay = c.getActualMinimum(Calendar.DAY_OF_MONTH);
		c.set(Calendar.DAY_OF_MONTH, firstDay);
		setFirstTimeOfDay(c);
		return c.getTime();
	}

	/**
	 * 本月的最后一天
	 */
	public static Date getLastTimeOfCurrentMonth() {
		Calendar c = getCalendar();
		int lastDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		c.set(Calendar.DAY_OF_MONTH, lastDay);
		setLastTimeOfDay(c);
		return c.getTime();
	}

	/**
	 * 今天的开始时间
	 */
	public static Date getFirstTimeOfCurrentDay() {
		Calendar c = getCalendar();
		setFirstTimeOfDay(c);
		return c.getTime();
	}

	/**
	 * 今天的结束时间
	 */
	public static Date getLastTimeOfCurrentDay() {
		Calendar c = getCalendar();
		setLastTimeOfDay(c);
		return c.getTime();
	}

	/**
	 * 根据偏移量获取相对于当前的偏移天数的开始时间
	 * */
	public static Date getFirstTimeOfOffsetDay(int offset) {
		Calendar c = getCalendar();
		// add rolls over month and year boundaries, so offset -1 on the first of a month gives the
		// last day of the previous month.
		c.add(Calendar.DATE, offset);
		setFirstTimeOfDay(c);
		return c.getTime();
	}

	/**
	 * 根据偏移量获取相对于当前的偏移天数的结束时间
	 * */
	public static Date getLastTimeOfOffsetDay(int offset) {
		Calendar c = getCalendar();
		c.add(Calendar.DATE, offset);
		setLastTimeOfDay(c);
		return c.getTime();
	}

	private static void setLastTimeOfDay(Calendar c) {
		// 999 ms makes this the last millisecond of the day, so any instant within that day is at
		// or before the bound.
		setTime(c, 23, 59, 59, 999);
	}

	private static void setFirstTimeOfDay(Calendar c) {
		setTime(c, 00, 00, 00, 0);
	}

	private static void setTime(Calendar c, int hour, int min, int sec, int millis) {
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, min);
		c.set(Calendar.SECOND, sec);
		c.set(Calendar.MILLISECOND, millis);
	}

	private static Calendar getCalendar() {
		return Calendar.getInstance();
	}

	/**
	 * Prints yesterday's start and end as a quick manual check.
	 */
	public static void main(String[] args) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = DateUtils.getFirstTimeOfOffsetDay(-1);
		System.out.println(sf.format(date));
		date = DateUtils.getLastTimeOfOffsetDay(-1);
		System.out.println(sf.format(date));
	}

}
