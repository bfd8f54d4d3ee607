package com.velrirel.callblast.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.velrirel.callblast.service.DoCall;

/**
 * Watches for an incoming call while a campaign runs. With the "reject" setting the call is ended
 * and the campaign goes on; else the campaign pauses, and with the "resume" setting it goes on
 * again after the call.
 */
public class IncomingBR extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(context);
		// RINGING sets incoming so that only the IDLE after it counts. IDLE at the end of an
		// outgoing call is ignored.
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
			DoCall.incoming = true;
			if (sh.getBoolean("reject", false)) {
				// TelecomManager.endCall exists only from Android P. Below that, with reject on,
				// the ring is neither ended nor allowed to pause the campaign.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
				}
			} else {
				DoCall.localLock.setPause(true);
			}
		} else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state) && DoCall.incoming) {
			DoCall.incoming = false;
			if (!sh.getBoolean("reject", false) && sh.getBoolean("resume", false)) {
				final Lock lock = DoCall.localLock;
				// resumeWithWait can block, so it runs on its own thread and onReceive returns at
				// once.
				new Thread(new Runnable() {
					public void run() {
						try {
							lock.resumeWithWait();
						} catch (InterruptedException e) {
						}
					}
				}).start();
			}
		}
	}
}
