/*
 * Integer codes for a campaign's four states, numbered 0 to 3.
 */
package com.velrirel.callblast;

/**
 * Constants for campaign status
 */
public class CampStatus {
	public static int NEW_CAMP = 0;
	public static int RUNNING_CAMP = 1;
	public static int PAUSED_CAMP = 2;
	public static int FINISHED_CAMP = 3;

}
