/*
 * Watches for the end of one placed call; Caller's doCall registers a fresh instance for each
 * number it dials, handing it Caller's shared Lock. When a PHONE_STATE broadcast reports the idle
 * state, it waits two seconds and asks the UI through DoCall to refresh call status. It then
 * unlocks the lock so Caller's loop can dial the next number, stops its phone-state listener and
 * unregisters itself, so each instance handles at most one call end.
 */
package com.velrirel.callblast.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.velrirel.callblast.service.DoCall;
import com.velrirel.callblast.service.MyPhoneStateListener;

public class CallBroadCastRecever extends BroadcastReceiver {

	Lock localLock;
	MyPhoneStateListener phoneListener;

	CallBroadCastRecever(Lock lock) {
		System.out.println("sam you r in call brod cast recever constructor"
				+ lock);
		this.localLock = lock;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			System.out.println("sam callreceved ");
			if (phoneListener == null)
				phoneListener = new MyPhoneStateListener();
			TelephonyManager telephony = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// One listener per placed call, removed below when the call ends.
			telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

			String phone_state = bundle.getString(TelephonyManager.EXTRA_STATE);

			if (phone_state
					.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {
				System.out.println("sam  of hook of cbcr");
				try {
					Thread.sleep(2 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// call has ended
				DoCall.sendMessageToUI(DoCall.UPDATE_CALL_STATUS);
				System.out.println("sam  going to un lock");
				localLock.unlock();

				// The listener is removed before unregistering, because once unregisterReceiver
				// runs this instance gets no further broadcasts in which to clean up.
				telephony.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
				context.unregisterReceiver(this);
				System.out.println("sam  unregister cbcr");

			} else if (phone_state
					.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
				System.out.println("sam  of hook of cbcr");
			}
		}

	}
}
