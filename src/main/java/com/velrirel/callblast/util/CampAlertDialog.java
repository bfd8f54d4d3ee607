/*
 * Shows an alert dialog built from whichever optional parts are given: a null icon or view and an
 * empty title or message are skipped, and each button is added only when its flag is set. Button
 * taps pass the dialog's context to the ClickPos callback, and with a null callback a tap only
 * dismisses the dialog.
 */
package com.velrirel.callblast.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.velrirel.callblast.intrface.ClickPos;

public class CampAlertDialog {
	public static void showAlert(final Context activity, Drawable drw, View vw, String titl, String msge,
			boolean isPos,String positive,boolean isNeg, String negative,boolean iscancilable,final ClickPos obj) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		if (drw != null)
			builder.setIcon(drw);
		// An empty title or message, however it was built, is left unset.
		if (!"".equals(titl))
			builder.setTitle(titl);
		if (!"".equals(msge))
			builder.setMessage(msge);
		if (vw != null)
			builder.setView(vw);
		if (isPos)
			builder.setPositiveButton(positive,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int whichButton) {
					if(obj!=null){
					obj.clickPositive(activity);
					}
				}
			});
		// With iscancilable false, the back key does not dismiss the dialog.
		builder.setCancelable(iscancilable);
		if (isNeg)
			builder.setNegativeButton(negative,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int whichButton) {
					if(obj!=null){
						obj.clickNegative(activity);
						}
				}
			});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
