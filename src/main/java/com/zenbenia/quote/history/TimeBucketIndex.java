/*
 * Holds trading-session time buckets and, the first time any getter is called, splits the sessions
 * into one-minute buckets. Times are encoded as HHmmssSSS. buildIndex walks neighbouring buckets
 * and only expands a pair whose first state is '3' and whose next state is '4' or '5'. Each minute
 * gets a running index, and SparseIntArray maps minute-of-day to that index. Since the split is
 * built only once, buckets added after the first getter call are not split.
 */
package com.zenbenia.quote.history;

import android.util.SparseIntArray;

import com.zenbenia.data.bean.quote.HisQuoteTimeBucket;

import java.util.ArrayList;
import java.util.List;

// 存储盘中时间段，以及按分钟拆分后的时间段索引
public final class TimeBucketIndex {
	public List<HisQuoteTimeBucket> buckets;

	private List<HisQuoteTimeBucket> minuteBuckets;
	private SparseIntArray minuteIndex;

	public static int toMinuteOfDay(long time) {
		// Dividing by 100000 drops the seconds and milliseconds and leaves HHmm; 93000000 (09:30)
		// gives 930, which is 570.
		final long hhmm = time / 100000;
		int mm = (int) (hhmm % 100);
		int hh = (int) (hhmm / 100);
		return hh * 60 + mm;
	}

	// 返回一分钟后的时间，格式 HHmmssSSS
	private static long nextMinute(long time) {
		long hh = time % 1000000000 / 10000000;
		long mm = time % 10000000 / 100000;
		long ss = time % 100000 / 100;

		long nextMm = mm + 1;
		if (60 == nextMm) {
			hh++;
			if (24 == hh) {
				hh = 0;
				nextMm = 0;
			} else {
				nextMm = 0;
			}
		}

		// Seconds are kept and milliseconds reset; 235900000 rolls over to 0, and the caller reads
		// that drop as a midnight crossing.
		return (hh * 10000 + nextMm * 100 + ss) * 1000;
	}

	// 将盘中时间段拆分为一分钟
	private void buildIndex() {
		// A non-null minute list means the split already exists, so this guard makes the build run
		// once.
		if (minuteBuckets != null || buckets == null) {
			return;
		}

		minuteBuckets = new ArrayList<>(60 * 24);
		minuteIndex = new SparseIntArray();

		// 分钟序号在所有时间段之间连续累加
		short j = 0;
		int len = buckets.size();
		// i advances inside the body, so each pass reads bucket i-1 and bucket i.
		for (int i = 1; i < len;) {
			HisQuoteTimeBucket prev = buckets.get(i - 1);
			HisQuoteTimeBucket current = buckets.get(i++);
			char prevTradeState = prev.getTradeState();
			char curTradeState = current.getTradeState();
			if ('3' != prevTradeState
					|| ('4' != curTradeState && '5' != curTradeState)) {
				continue;
			}

			char dateFlag = prev.getDateFlag();
			long startTime = prev.getBeginTime();
			final char endDateFlag = current.getDateFlag();
			final long endTime = current.getBeginTime();
			// The loop ends on reaching the next bucket's begin time, or once the date flag passes
			// the end flag.
			do {
				long beginTime = startTime;
				startTime = nextMinute(beginTime);
				HisQuoteTimeBucket bucket = new HisQuoteTimeBucket();
				bucket.setBeginTime(beginTime);
				bucket.setEndTime(startTime);
				bucket.setDateFlag(dateFlag);
				bucket.setIndex(j);

				// 使得有正确的 vCount
				if (beginTime == prev.getBeginTime()) {
					// For 09:00 to 09:03 starting at j = 0, the previous bucket gets calCount 0
					// and the current bucket gets 3.
					prev.setCalCount(j);
					bucket.setTradeState(prevTradeState);
				}
				minuteBuckets.add(bucket);

				final int item = toMinuteOfDay(beginTime);
				// Key is minute-of-day alone; a later minute with the same time of day replaces
				// the earlier index.
				minuteIndex.put(item, j++);

				if (startTime == current.getBeginTime()) {
					current.setCalCount(j);
					bucket.setTradeState(curTradeState);
				}

				// 跨过零点时日期标志加一
				if (startTime < beginTime) {
					dateFlag++;
				}
			} while (startTime != endTime && dateFlag <= endDateFlag);
		}
	}

	// 返回 minuteOfDay 对应的盘中时间段
	public final HisQuoteTimeBucket getBucketAt(int minuteOfDay) {
		buildIndex();

		if (minuteIndex == null) {
			return null;
		}

		// -1 marks a minute that lies outside every expanded session.
		final int index = minuteIndex.get(minuteOfDay, -1);
		if (index < 0) {
			return null;
		}

		return minuteBuckets.get(index);
	}

	// 返回盘中时间段
	public final List<HisQuoteTimeBucket> getBuckets() {
		if (buckets == null || 0 == buckets.size()) {
			return null;
		}

		buildIndex();
		return buckets;
	}

	public final synchronized void addBucket(HisQuoteTimeBucket bucket) {
		if (buckets == null) {
			buckets = new ArrayList<>();
		}
		// A bucket that contains() already matches is ignored, so adding it twice keeps one copy.
		if (buckets.contains(bucket)) {
			return;
		}

		buckets.add(bucket);
	}

	// 返回盘中时间段按分钟拆分
	public final List<HisQuoteTimeBucket> getMinuteBuckets() {
		if (buckets == null || 0 == buckets.size()) {
			return null;
		}

		buildIndex();
		return minuteBuckets;
	}

}
