/*
 * Integer codes that select an ad provider; ADFactory switches on these values.
 */
package com.drarorix;

interface ADType {
// define ads index here
	public static final int YOUMI   = 0;
	public static final int WOOBOO  = 1;
	public static final int ND      = 2;
	public static final int UUCUN   = 3;
	public static final int BESTTV  = 4;
}
