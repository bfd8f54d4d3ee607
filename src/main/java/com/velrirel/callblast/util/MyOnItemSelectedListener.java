/*
 * Sets the prompt on AddNewCamp's shared phoneButton whenever a spinner item is chosen: "Choose
 * From File" in any letter case gives the file prompt, and any other item gives the phonebook
 * prompt.
 */
package com.velrirel.callblast.util;

import android.view.View;
import android.widget.AdapterView;

import com.velrirel.callblast.AddNewCamp;

public class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

	String buttonText = null;

	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		parent.getItemAtPosition(pos).toString();

		if (parent.getSelectedItem().toString()
				.equalsIgnoreCase("Choose From File")) {
			buttonText = "Click to open File";
		} else {
			buttonText = "Click to open Phonebook";
		}
		parent.setSelection(pos);

		AddNewCamp.phoneButton.setText(buttonText);

	}

	public void onNothingSelected(AdapterView<?> parent) {

	}

}
