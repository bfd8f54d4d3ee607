package com.velrirel.callblast;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

/**
 * Finds the e-mail address of the device's accounts.
 */
public class EmailFecher {

	/**
	 * Returns the first account name that is an e-mail address, or null when there is none.
	 */
	public static String getEmail(Context context) {
		// Accounts are checked in the order AccountManager returns them, and the first name that
		// matches the e-mail pattern wins.
		for (Account account : AccountManager.get(context).getAccounts()) {
			if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
				return account.name;
			}
		}
		return null;
	}
}
