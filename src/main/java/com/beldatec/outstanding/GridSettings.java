package com.beldatec.outstanding;

/**
 * The floating player's current item, shared through statics: its title, path, duration in ms and
 * list position. No defaults are set here.
 */
public final class GridSettings
{
	public static String currentTitle;
	public static String currentPath;
	public static int currentDuration;
	public static int currentIndex;
}
