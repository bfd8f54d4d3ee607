/*
 * Callback pair for a negative and a positive choice, each given a Context.
 */
package com.velrirel.callblast.intrface;

import android.content.Context;

public interface ClickPos 
{
	public void clickNegative(Context context);
	public void clickPositive(Context context);

}
