/*
 * Shared constants for a 1024 by 1024 screen, the resource file name, and z-index levels from 0 to
 * 100.
 */
package com.oblevex.storm.data;

public final class Const {
	
	public static final int SCREEN_WIDTH = 1024;
	public static final float SCREEN_HEIGHT = 1024;
	
	public final static String FILE_NAME = "resources";
	
	public final static int ZINDEX_MIN = 0;
	public final static int ZINDEX_MED = 50;
	public final static int ZINDEX_MAX = 100;

}
