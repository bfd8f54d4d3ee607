package com.velrirel.callblast;

/**
 * Constants for message status
 */
public class MsgStatus {
	/**
	 * Processing states of a message; these are mutable statics.
	 */
	public static int NOT_PROCESSED = 0;
	public static int PROCESSED = 1;
	public static int BUSY = 2;

	/**
	 * used to know if the pause or finish button is clicked while a message is under process.
	 */
	public static boolean pause_clicked = false;

}
