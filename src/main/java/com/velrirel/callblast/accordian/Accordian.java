/*
 * Opens one of four list views at a time with scale animations, like an accordion. Both public
 * methods first call hideThemAll, which animates closed the list that is the same object as the
 * static openLayout. They then animate the chosen list open and size it to its row count.
 * hideOthers works as a toggle and alerts when the list is empty, while showMe always reopens a
 * non-empty list.
 */
package com.velrirel.callblast.accordian;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListView;

import com.velrirel.callblast.util.CampAlertDialog;

import java.util.ArrayList;

public class Accordian 
{
	/**
	 * Compared by identity against the four lists; while it is null, hideThemAll does nothing.
	 */
	public static View openLayout;
	
	private static void hideThemAll(ArrayList<ListView> listarray)
	{
        // All four get calls run whenever openLayout is set, so the list must hold at least four
        // views or get throws IndexOutOfBoundsException.
        if(openLayout!=null)
        {
        	if(openLayout==listarray.get(0))
        	{
			            Animation a1 = new ScaleAnimToHide(1.0f, 1.0f, 1.0f, 0.0f,500, listarray.get(0), true);
			            listarray.get(0).startAnimation(a1);
        	}
        	
        	if(openLayout==listarray.get(1))
        	{
			            Animation a1 = new ScaleAnimToHide(1.0f, 1.0f, 1.0f, 0.0f,500, listarray.get(1), true);
			            listarray.get(1).startAnimation(a1);
        	}
        	
        	if(openLayout==listarray.get(2))
        	{
			            Animation a1 = new ScaleAnimToHide(1.0f, 1.0f, 1.0f, 0.0f,500, listarray.get(2), true);
			            listarray.get(2).startAnimation(a1);
        	}
        	
        	if(openLayout==listarray.get(3))
        	{
			            Animation a1 = new ScaleAnimToHide(1.0f, 1.0f, 1.0f, 0.0f,500, listarray.get(3), true);
			            listarray.get(3).startAnimation(a1);
        	}
        	
        }
	    
	}
	
	private static void setHeight(ListView lv,int rows)
	{
		Log.i("rows", ""+rows);
		// 40 pixels per row, since LayoutParams.height is in pixels: 5 rows give 200.
		int height = 40*rows;
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        params.height=height;
        lv.setLayoutParams(params);
        lv.requestLayout();
	}
	
	public static void  hideOthers(Activity activity,int choice,ArrayList<ListView> listarray,int listSize)
	{
		// Read before hideThemAll runs, so a list that was open is closed and stays closed, which
		// makes a second tap a toggle.
		int x=listarray.get(choice).getVisibility();
		hideThemAll(listarray);
		if(x!=View.VISIBLE && listSize!=0)
		{
   	                Animation a1 = new ScaleAnimToShow(1.0f, 1.0f, 1.0f, 0.0f,500, listarray.get(choice), true);
		            listarray.get(choice).startAnimation(a1);
		            setHeight(listarray.get(choice),listSize);
		}
		
		if(listSize == 0)
		{
			CampAlertDialog.showAlert(activity, null, null, "There is no Campaign listed", "", true, "OK", false, "", true, null);
		}
	}
	
	
	public static void  showMe(Activity activity,int choice,ArrayList<ListView> listarray,int listSize)
	{
		hideThemAll(listarray);
		
		if(listSize!=0)
		{

   	                Animation a1 = new ScaleAnimToShow(1.0f, 1.0f, 1.0f, 0.0f,500, listarray.get(choice), true);
		            listarray.get(choice).startAnimation(a1);
		            setHeight(listarray.get(choice),listSize);
              		
		}
	}
}
