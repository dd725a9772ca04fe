/*
 * Checks how millisecond durations become labels, with seconds truncated rather than rounded. List
 * items (VideoItem2, VideoEntry, VideoInfo) show zero-padded minutes and seconds, and hours fold
 * into the minutes. TimeFormatter.formatDuration adds an hour field only when there are hours.
 */
package com.alrira.video.player.HdVideoPlayer;

import static org.junit.Assert.assertEquals;

import com.beldatec.outstanding.TimeFormatter;
import com.beldatec.outstanding.VideoInfo;

import org.junit.Test;

/** The duration labels of the list items (mm:ss, minutes not wrapped) and the floating player ([h:]m:ss). */
public class DurationLabelsTest {

	/**
	 * Reads an object's declared durationText field by reflection; used for VideoInfo, whose field
	 * the test does not read directly.
	 */
	private static String label(Object item) throws Exception {
		java.lang.reflect.Field field = item.getClass().getDeclaredField("durationText");
		field.setAccessible(true);
		return (String) field.get(item);
	}

	@Test
	public void listLabelsPadMinutesAndSecondsAndDoNotWrapHours() throws Exception {
		// 125999 ms is 125 whole seconds, so the fraction is dropped: 2 min 5 s.
		assertEquals("02:05", new VideoItem2(1, "/v.mp4", "u", "v.mp4", 125999).durationText);
		// 3725000 ms is 62 min 5 s, kept as 62 minutes rather than shown with an hour.
		assertEquals("62:05", new VideoItem2(1, "/v.mp4", "u", "v.mp4", 3725000).durationText);
		assertEquals("01:05", new VideoEntry("v.mp4", 1, "/v.mp4", 65000, "/v.mp4").durationText);
		assertEquals("100:00", new VideoEntry("v.mp4", 1, "/v.mp4", 6000000, "/v.mp4").durationText);
		assertEquals("02:05", label(new VideoInfo(1, "/v.mp4", "v", 125000)));
		assertEquals("00:00", label(new VideoInfo(1, "/v.mp4", "v", 999)));
	}

	@Test
	public void floatingPlayerTimesShowHoursOnlyWhenThereAreSome() {
		// 3725000 ms gives hour 1, unpadded minute 2, padded seconds 05.
		assertEquals("1:2:05", TimeFormatter.formatDuration(3725000));
		assertEquals("1:05", TimeFormatter.formatDuration(65000));
		assertEquals("0:00", TimeFormatter.formatDuration(0));
		assertEquals("10:59", TimeFormatter.formatDuration(659999));
	}
}
