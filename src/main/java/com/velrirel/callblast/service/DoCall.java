/*
 * Service that runs calling campaigns for a client that binds to it and talks through Messenger
 * messages. IncomingHandler reads each request's what code and the campaign name from its data
 * bundle. It starts, pauses or resumes a Caller for that name through the Caller's Lock, stores
 * the campaign status with DbUpdate, and answers with sendMessageToUI through the stored mClient.
 * The client Messenger, the last used Lock, the running flag and the thread joined by stopThread
 * are static, so other classes read and change them directly. A notification with id 1 is shown
 * while the service exists.
 */
package com.velrirel.callblast.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.velrirel.callblast.CampStatus;
import com.velrirel.callblast.R;
import com.velrirel.callblast.ViewReport;
import com.velrirel.callblast.util.Caller;
import com.velrirel.callblast.util.DbRetrive;
import com.velrirel.callblast.util.DbUpdate;
import com.velrirel.callblast.util.Lock;

import java.util.ArrayList;
import java.util.HashMap;

public class DoCall extends Service{

	/**
	 * True from onCreate until onDestroy; read through isRunning().
	 */
	private static boolean isRunning = false;
	/**
	 * Codes 0 to 5 are the requests IncomingHandler handles; the UPDATE_ codes are what values
	 * sent back through sendMessageToUI.
	 */
	public static final int MSG_CONNECT_CLIENT = 0;
	static final int MSG_REGISTER_CLIENT = 1;
	public static final int MSG_UNREGISTER_CLIENT = 2;
	public static final int MSG_START_CAMP = 3;
	public static final int MSG_PAUSE_CAMP = 4;
	public static final int MSG_RESUME_CAMP = 5;
	public static final int UPDATE_CALL_STATUS = 6;
	public static final int UPDATE_PAUSED =11;
	public static final int UPDATE_RESUME = 12;
	public static final int UPDATE_RUNNING = 10;
	public static final int UPDATE_FINISHED = 13;
	public static final int NothingToRetry = 20;
	 static Thread t;
	 /**
	  * Reply target for sendMessageToUI; connect, register and start set it to the sender's
	  * replyTo, and unregister clears it.
	  */
	 static Messenger mClient = null;
	 public static NotificationManager nm;
	 /**
	  * The Lock of the Caller most recently started or resumed.
	  */
	 public static Lock localLock;
	 public static boolean isCampRunning = false;
	 static int count = 0; 
	 public static boolean incoming = false;
	/**
	 * stopThread synchronizes on this, so it must be set before stopThread runs with t non-null.
	 */
	public static Object PauseLock;
	/**
	 * Each start or restart adds one single-entry map from campaign name to Caller. Entries are
	 * appended and never removed here, so one name can appear several times.
	 */
	ArrayList<HashMap<String, Caller>> campThread =  new ArrayList<HashMap<String,Caller>>();
	
	
	int mValue = 0;
	public String Name="";
	
	
	
	/**
	 * Wakes a thread waiting on PauseLock so it can see the interrupt, then interrupts t and
	 * blocks until it ends before clearing it. Any exception, including one from a missing
	 * PauseLock, is only printed.
	 */
	public static void stopThread()
	{
		
		try {
						
			if(t!=null)
			{
				// notify must be called while holding the PauseLock monitor, or it throws
				// IllegalMonitorStateException.
				synchronized (PauseLock) {
					PauseLock.notify();
				}
				t.interrupt();
				t.join();
				t=null;
			}
			 Thread.currentThread().interrupt();
		     Thread.currentThread().join();
		     Thread.currentThread().getThreadGroup().interrupt(); 
		     
			  
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
/**
 * Created in a field initializer while the service is built, so it handles messages one at a time
 * on the main thread, database calls included.
 */
class IncomingHandler extends Handler {
	
        @Override
        
        public void handleMessage(Message msg) {

        
            
        	switch (msg.what) 
        		
        	{
                // On connect, every running campaign is set to paused. The UI is told
                // UPDATE_PAUSED once, only if there were any. Errors are swallowed.
                case MSG_CONNECT_CLIENT:
                	
	               	try
                	{
	               		mClient = msg.replyTo;
	               		System.out.println("khalid service regestered");
	               		
	               		isCampRunning = false;
	                	ArrayList<HashMap<String, String>> runnlist = DbRetrive.getCamps(DoCall.this, ""+CampStatus.RUNNING_CAMP);
	                	System.out.println("khalid got running list "+runnlist);
	                	for (int i = 0; i < runnlist.size(); i++) {
							// Each row's camp value is a campaign name, turned into its id before
							// the status is written.
							DbUpdate.updateCampStatus(DoCall.this, DbRetrive.getCampId(DoCall.this, runnlist.get(i).get("camp")), ""+CampStatus.PAUSED_CAMP);
		                	System.out.println("khalid running moved to paused");
						}
	                	
	                	if(!runnlist.isEmpty())
	                	{
	                	DoCall.sendMessageToUI(DoCall.UPDATE_PAUSED);
	                	}
                	}
	                catch(Exception ex){}
                       
                	
                  break;
                
                    
                case MSG_REGISTER_CLIENT:
                
                    mClient = msg.replyTo;
                    break;
                    
                case MSG_UNREGISTER_CLIENT:
                    mClient = null;
                    break;
                    
                case MSG_START_CAMP:
                	
                	// The starting client becomes the reply target for all later updates.
                	mClient = msg.replyTo;
                	String cname = msg.getData().getString("name");
                	
                	HashMap<String, Caller> hm =  new HashMap<String, Caller>();
                	hm.put(cname, new Caller(DoCall.this));
                	
                	localLock = hm.get(cname).getLocalLock();
                	// The flags are set before startThread so the new thread starts unpaused and
                	// unfinished; an older Caller for the same name stays in campThread.
                	localLock.setFirst(true);
                	localLock.setPause(false);
                	localLock.setFinished(false);
                	
                	
                	campThread.add(hm);
                	hm.get(cname).startThread(cname);
                	ViewReport.viewCampId = DbRetrive.getCampId(DoCall.this,cname);
                	Log.i("on start client "+cname,cname + "started successfully");
                	try
                	{
                		// A failed status write is ignored, and UPDATE_RUNNING is still sent.
                		DbUpdate.updateCampStatus(DoCall.this, DbRetrive.getCampId(DoCall.this, msg.getData().getString("name")), ""+CampStatus.RUNNING_CAMP);
                	}
                	catch(Exception ex){}
                	DoCall.sendMessageToUI(DoCall.UPDATE_RUNNING);
                	isCampRunning = true;
                	break;
                	
                case MSG_PAUSE_CAMP:

                	// isCampRunning is one flag for the whole service, so pausing any campaign
                	// clears it.
                	isCampRunning = false;
                	Log.i("on pause camp "+isCampRunning,"isCampRunning ="+isCampRunning);
                	for(int i=0;i<campThread.size();i++)
                	{
                			// Every stored Caller for the name is paused, not only the newest.
                			if(campThread.get(i).containsKey(msg.getData().getString("name")))
                			{
                				 campThread.get(i).get(msg.getData().getString("name")).getLocalLock().setFirst(true);
                				 campThread.get(i).get(msg.getData().getString("name")).getLocalLock().setPause(true);
                				 Log.i("on pause client "+ msg.getData().getString("name"),msg.getData().getString("name")+" camp is Paused =");  
                			}
                	}
                	try
                	{
                		// The status write and the UPDATE_PAUSED message share one try, so if the
                		// write fails the client is not told.
                		DbUpdate.updateCampStatus(DoCall.this, DbRetrive.getCampId(DoCall.this, msg.getData().getString("name")), ""+CampStatus.PAUSED_CAMP);
                		Log.i("on pause client "+ msg.getData().getString("name"),msg.getData().getString("name") + " updated to pause");
                		DoCall.sendMessageToUI(DoCall.UPDATE_PAUSED);
                		Log.i("on pause client "+ msg.getData().getString("name"),msg.getData().getString("name")+"sending msg to ui");
                	}
                	catch(Exception ex){}

                	break;
                	
                case MSG_RESUME_CAMP:
                	
                	Log.i("on resume client "+ msg.getData().getString("name"),msg.getData().getString("name")+" to be paused"); 
                	// The newest matching Caller, the campaign's running one, is resumed. If none is
                	// stored, a new Caller is started for the name.
                	boolean resumed = false;
                	for(int i=campThread.size()-1;i>=0;i--)
                	{
                			if(campThread.get(i).containsKey(msg.getData().getString("name")))
                			{         				
        		            	try {
        		            		 localLock = campThread.get(i).get(msg.getData().getString("name")).getLocalLock(); 
        		            		 localLock.setFirst(true); 
        		            		 // If resume throws InterruptedException it is ignored and
        		            		 // resumed is still set, so no new Caller is started.
        		            		 localLock.resume();
                            		 ViewReport.viewCampId = DbRetrive.getCampId(DoCall.this, msg.getData().getString("name"));
								} catch (InterruptedException e) {
								}
        		            	resumed = true;
        		            	Log.i("on resume client "+ msg.getData().getString("name"),msg.getData().getString("name") + "resumed successfully ");   
        		            	break;
                			}
                	}
                	// Same setup as MSG_START_CAMP, except the reply target is left unchanged.
                	if (!resumed) {
                    	String name = msg.getData().getString("name");

                    	HashMap<String, Caller> hm2 =  new HashMap<String, Caller>();
                    	hm2.put(name, new Caller(DoCall.this));
                    	
                    	localLock = hm2.get(name).getLocalLock();
                    	localLock.setFirst(true);
                    	localLock.setPause(false);
                    	localLock.setFinished(false);
                    	
                    	
                    	campThread.add(hm2);
                    	hm2.get(name).startThread(name);
                    	ViewReport.viewCampId = DbRetrive.getCampId(DoCall.this,name);
                		Log.i("on resume client "+ msg.getData().getString("name"),msg.getData().getString("name") + "no instance found started again");
					}
                	
                	try
                	{
                		DbUpdate.updateCampStatus(DoCall.this, DbRetrive.getCampId(DoCall.this, msg.getData().getString("name")), ""+CampStatus.RUNNING_CAMP);
                		
                	}
                	catch(Exception ex){}
                	// Sent even when the status write above failed.
                	DoCall.sendMessageToUI(DoCall.UPDATE_RESUME);
                	isCampRunning = true;
                	break;
                	
                default:
                    super.handleMessage(msg);

        	}
        }
    }
    
    
     
     /**
      * onBind hands its binder to clients, so every request arrives through IncomingHandler.
      */
     final Messenger mMessenger = new Messenger(new IncomingHandler());

	@Override
	public IBinder onBind(Intent intent) 
	{
		return mMessenger.getBinder();
	}
	
	
	/**
	 * code becomes msg.what, and arg1 and arg2 are 0. A RemoteException is dropped silently.
	 */
	public static void sendMessageToUI(int code) {
            try {

            	Message msg = Message.obtain(null, code, 0, 0);      	
                // After MSG_UNREGISTER_CLIENT, mClient is null and send throws
                // NullPointerException, which is not caught here.
                mClient.send(msg);
                
                System.out.println("khalid sent msg to ui "+code);
                
            } catch (final RemoteException e) {
            }
    }

	
	
	
	
	@Override
	public void onCreate() 
	{
		super.onCreate();
		Log.i("MyService", "Service Started.");
		showNotification();
		isRunning = true;
	}

	
	/**
	 * Keeps the manager in the static nm so onDestroy can cancel the same notification id.
	 */
	private void showNotification() {
		// Same text for the ticker and the expanded notification
		 nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence text = getText(R.string.service_started );

		// Set the icon, scrolling text and timestamp
		Notification notification = new Notification(R.drawable.logo, text,
				System.currentTimeMillis());

		// The PendingIntent to launch our activity if the user selects this notification
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, ViewReport.class), 0);

		// Set the info for the views that show in the notification panel.
		notification.setLatestEventInfo(this, getText(R.string.service_label),
				text, contentIntent);

		// Id 1 must match the cancel in onDestroy. Tapping the notification opens ViewReport.
		nm.notify(1, notification);
		
	}

	
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("MyService", "Received start id " + startId + ": " + intent);
        // We want this service to continue running until it is explicitly
        // stopped, so return sticky.
        return START_STICKY;
    }
    
    
    public static boolean isRunning()
    {
        return isRunning;
    }
	
    
    

	@Override
	public void onDestroy() {
		super.onDestroy();
		 // Cancel the persistent notification.
        nm.cancel(1);

        // Tell the user we stopped.
        Log.i("MyService", "Service Stopped.");
        isRunning = false;
	}

}
