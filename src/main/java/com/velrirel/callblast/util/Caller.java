/*
 * Runs a call campaign on a background thread, dialing each pending number of the campaign one
 * after another with a wait between calls. It repeats passes over numbers still not processed or
 * busy while the retry preferences allow. Calls are kept one at a time through a shared Lock: the
 * loop locks it before each call, and the CallBroadCastRecever registered by doCall unlocks it
 * when that call goes idle. Campaign state is read and written through DbRetrive and DbUpdate, and
 * progress reaches the UI through DoCall messages.
 */
package com.velrirel.callblast.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.velrirel.callblast.CampStatus;
import com.velrirel.callblast.DashBoard;
import com.velrirel.callblast.MsgStatus;
import com.velrirel.callblast.R;
import com.velrirel.callblast.ViewReport;
import com.velrirel.callblast.service.DoCall;

import java.util.ArrayList;

public class Caller {
	Thread t;
	int campId;
	Service srvs;
	ArrayList<String> numbers;
	Lock localLock;
	public static boolean retryNow = true;

	public Lock getLocalLock() {
		return localLock;
	}

	public void setLocalLock(Lock localLock) {
		this.localLock = localLock;
	}

	public Thread getT() {
		return t;
	}

	public void setT(Thread t) {
		this.t = t;
	}

	public Service getSrvs() {
		return srvs;
	}

	public void setSrvs(Service srvs) {
		this.srvs = srvs;
	}

	public ArrayList<String> getNumbers() {
		return numbers;
	}

	public void setNumbers(ArrayList<String> numbers) {
		this.numbers = numbers;
	}

	public int getCampId() {
		return campId;
	}

	public void setCampId(int campId) {
		this.campId = campId;
	}

	public Caller(Service s) {
		this.srvs = s;
		localLock = new Lock();
	}

	/**
	 * An exception thrown by calling is caught here, after calling's finally block has already
	 * marked the campaign finished.
	 */
	public synchronized void startThread(final String campName) {

		t = new Thread(new Runnable() {
			public void run() {
				try {

					calling(campName);
					System.out.println("samb 0");
				} catch (Exception e) {
					System.out.println("samb 1");
				}
			}
		}, campName);
		t.setDaemon(true);
		t.start();
	}

	private void calling(String campName) throws Exception {

		retryNow = false;
		campId = DbRetrive.getCampId(srvs, campName);

		SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(srvs);
		IncomingBR incommingBr = null;
		// Whatever ends the campaign, a failure such as a call that cannot be started included, the
		// finally block marks it finished, frees its receiver and tells the UI.
		try {
			// A non-numeric "retry" preference throws here, before any call, and ends the campaign.
			int retrylimit = Integer.parseInt(sh.getString("retry", "0"));
			int outerretry = DbRetrive.getOuterRetry(srvs, campId + "");
			boolean when = true;
			System.out.println("samb 2");
			// For example, with "retry" at "2" and a stored outer retry of 0, passes run at 0, 1
			// and 2 if "whenretry" is true, since each pass adds one to the stored value. If
			// "whenretry" is false only the first pass runs, because when starts true and is
			// reread after each pass.
			while (outerretry <= retrylimit && when) {

				incommingBr = new IncomingBR();
				srvs.registerReceiver(incommingBr, new IntentFilter(
						"android.intent.action.PHONE_STATE"));

				ViewReport.viewCampId = campId;

				numbers = DbRetrive.getPhoneList(srvs, campId, MsgStatus.NOT_PROCESSED);
				// Busy numbers are not processed yet either, so each pass dials them again.
				numbers.addAll(DbRetrive.getPhoneList(srvs, campId, MsgStatus.BUSY));
				if(when){
					DashBoard.fromRetry=true;
				}
				if (numbers != null) {

					for (int i = 0; i < numbers.size(); i++) {

						if (localLock.isFinished()) {
							break;
						}

						try {
							localLock.lock();
						} catch (InterruptedException e) {

						}

						// Only the first call of a campaign takes the two-second wait;
						// setFirst(false) after each call sends later calls down the longer path.
						if (localLock.isFirst()) {
							localLock.pause(2000);

						} else {
							// delay between calls in seconds, 20 when unset or invalid
							int waitSeconds = 20;
							try {
								waitSeconds = Integer.parseInt(sh.getString("time", "20"));
							} catch (NumberFormatException e) {
							}
							if (waitSeconds < 0) {
								waitSeconds = 20;
							}
							// For example, "time" set to "5" gives a 5000 ms pause, while "abc" or
							// "-3" fall back to 20000 ms.
							localLock.pause(waitSeconds * 1000);

							// A one-second sound and vibration alert comes before every call after
							// the first; vibrate with repeat index 10 loops the pattern from its
							// eleventh element until cancel.
							MediaPlayer mp = MediaPlayer.create(srvs, R.raw.mysound);
							Vibrator vib = (Vibrator) srvs
									.getSystemService(Context.VIBRATOR_SERVICE);
							if (sh.getBoolean("audi", true)) {
								mp.start();
							}
							if (sh.getBoolean("vib", true)) {
								long[] pattern = { 100, 200, 200, 200, 200, 200, 1000, 200,
										200, 200, 1000, 200 };
								vib.vibrate(pattern, 10);
							}
							localLock.pause(1000);
							mp.release();
							if (sh.getBoolean("vib", true)) {
								vib.cancel();
							}

						}
						if (localLock.isPause()) {
							localLock.pause();
						}

						doCall(numbers.get(i));
						localLock.setFirst(false);
					}

					// Waits for the pass's last call to end and its result to be recorded, so that the
					// next pass does not dial a number that answered.
					localLock.lock();
					localLock.unlock();
					localLock.pause(2000);

					// The stored count grows only when the pass found a number list; it is reread
					// below, so the loop condition uses the database value.
					DbUpdate.updateOuterRetry(srvs, campId, outerretry+=1);

				}
				srvs.unregisterReceiver(incommingBr);
				incommingBr = null;
				// Both preferences are read again after every pass, so changing them while a
				// campaign runs decides whether another pass starts.
				when = sh.getBoolean("whenretry", false);
				retrylimit = Integer.parseInt(sh.getString("retry", "0"));
				outerretry = DbRetrive.getOuterRetry(srvs, campId + "");

			}
		} finally {
			if (incommingBr != null)
				srvs.unregisterReceiver(incommingBr);
			System.out.println("samb 3");
			localLock.setFinished(true);
			localLock.setPause(true);
			localLock.setFirst(true);
			DoCall.isCampRunning = false;
			DashBoard.fromRetry=false;
			DbUpdate.updateCampStatus(srvs, campId, ""
					+ CampStatus.FINISHED_CAMP);
			// campaign has finished
			DoCall.sendMessageToUI(DoCall.UPDATE_FINISHED);
			System.out.println("samb 4");
		}

	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is required because the call activity is started from a Service; each
	 * call gets its own receiver holding the shared lock.
	 */
	private synchronized void doCall(String number) {
		System.out.println("sam you r in do call");
		Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
		callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		srvs.startActivity(callIntent);
		CallBroadCastRecever cbcr = new CallBroadCastRecever(localLock);
		srvs.registerReceiver(cbcr, new IntentFilter(
				"android.intent.action.PHONE_STATE"));
	}
}
