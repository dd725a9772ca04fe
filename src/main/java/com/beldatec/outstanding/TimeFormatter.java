/*
 * Formats a millisecond duration as h:m:ss, leaving out the hours when they are zero.
 */
package com.beldatec.outstanding;

public final class TimeFormatter
{
	public static String formatDuration(long millis)
	{
		// For 3725000 ms, hours is 1 and the remainder 125000 gives minutes 2 and seconds 5, so
		// the text is 1:2:05. Minutes are never zero-padded.
		int hours = (int)(millis / 3600000L);
		int minutes = (int)(millis % 3600000L) / 60000;
		int seconds = (int)(millis % 3600000L % 60000L / 1000L);
		StringBuilder stringBuilder = new StringBuilder();
		if (hours > 0)
			stringBuilder.append(hours).append(":");

		stringBuilder.append(minutes).append(":");
		if (seconds < 10)
			stringBuilder.append("0");

		stringBuilder.append(seconds);
		return stringBuilder.toString();
	}
}
