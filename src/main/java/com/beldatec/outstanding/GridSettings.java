package com.beldatec.outstanding;

/**
 * Shared static grid and sort settings, with no defaults set here.
 */
public final class GridSettings
{
	public static String sortKey;
	public static String sortLabel;
	public static int gridColumns;
	public static int gridRows;
}
