/*
 * Shows the preferences defined in R.xml.prefs and adds two rules to them. The "time" value must
 * be a whole number of at least 20. The "resume" box is cleared and disabled whenever "reject" is
 * ticked.
 */
package com.velrirel.callblast;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceActivity;

public class Settings extends PreferenceActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs);
		EditTextPreference p = (EditTextPreference) findPreference("time");
		p.getEditText().setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
		p.setOnPreferenceChangeListener(new OnPreferenceChangeListener()
		{

			@Override
			public boolean onPreferenceChange(Preference preference,
					Object newValue)
			{
				int time;
				try {
					// Returning false rejects the edit and keeps the stored value, so "15" or
					// "abc" is refused while "20" is saved.
					time = Integer.parseInt(newValue.toString());
				} catch (NumberFormatException e) {
					return false;
				}
				if (time >= 20)
					return true;
				return false;
			}
		});

		final CheckBoxPreference reject = (CheckBoxPreference) findPreference("reject");
		final CheckBoxPreference resume = (CheckBoxPreference) findPreference("resume");
		// Applies the same rule to the state already saved when the screen opens, since the
		// listener fires only on later changes.
		if (reject.isChecked()) {
			resume.setChecked(false);
			resume.setEnabled(false);
		}
		reject.setOnPreferenceChangeListener(new OnPreferenceChangeListener()
		{

			@Override
			public boolean onPreferenceChange(Preference preference,
					Object newValue)
			{
				// newValue is the checkbox's new Boolean value; returning true lets the change be
				// stored either way.
				if (newValue.equals(true)){
					resume.setChecked(false);
					resume.setEnabled(false);
				}
				else{
					resume.setEnabled(true);
				}
				return true;
			}
		});
	}

}
