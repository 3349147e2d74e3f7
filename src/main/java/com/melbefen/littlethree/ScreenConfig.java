package com.melbefen.littlethree;

/**
 * Screen size and layout shared by every view. onCreate sets the screen and scale values against
 * the 640x1139 design size; BoardView.loadBitmaps sets the tile, board and console values from the
 * bitmaps it loads.
 */
public final class ScreenConfig {

	public static int screenWidth;

	public static int screenHeight;

	public static float scaleX;

	public static float scaleY;

	public static float scale;

	public static float tileWidth;

	public static float tileHeight;

	public static float boardLeft;

	public static float boardTop;

	public static float cropX;

	public static float cropY;

	public static float spacingX;

	public static float spacingY;

	public static float consoleX;

	public static float consoleY;

	public static float consoleHeight;

	public static float textAreaWidth;

	public static long tileCounter;

	public static long effectCounter;

}
