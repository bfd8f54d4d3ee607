/*
 * Logs each call-state change under the tag DEBUG as RINGING, OFFHOOK or IDLE, ignoring the
 * incoming number and keeping no state. It runs only once registered with TelephonyManager.listen
 * for call-state events.
 */
package com.velrirel.callblast.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class MyPhoneStateListener extends PhoneStateListener {


            @Override
            public void onCallStateChanged(int state, String incomingNumber){
                switch(state){
                    case TelephonyManager.CALL_STATE_RINGING:
                        Log.d("DEBUG", "RINGING");
                       break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        Log.d("DEBUG", "OFFHOOK");
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                    	Log.d("DEBUG", "IDLE");
                        break;
                    
                    // Any other state is ignored.
                    default:
                }
            }

}
