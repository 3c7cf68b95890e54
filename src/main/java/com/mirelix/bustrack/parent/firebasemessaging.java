/*
 * Runs Firebase Cloud Messaging for the parent app as an Android service: it subscribes to a
 * topic, shows a notification for incoming messages and stores refreshed device tokens. The nested
 * receiver wraps each broadcast and starts the service. onCreate builds the static process BA once
 * and loads the event subs. Each start then reaches _service_start, which passes the intent to the
 * messaging wrapper. The wrapper raises the "fm"-prefixed events: valid tokens go to fcm_token.txt
 * before main is asked to run TryRegisterFCM, and _gettoken reads them back with the same check.
 */
package com.mirelix.bustrack.parent;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;

public class firebasemessaging extends Service {

    /**
     * Attaches the received intent under b4a_internal_intent, so the started service can recover
     * the original broadcast.
     */
    public static class firebasemessaging_BR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (firebasemessaging) OnReceive **");
            Intent in = new Intent(context, firebasemessaging.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
        }

    }
    /**
     * Set in onCreate and cleared in onDestroy. The static subs reach instance fields such as
     * _main through it.
     */
    static firebasemessaging mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return firebasemessaging.class;
	}
	@Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is static and outlives one service instance, so the globals, sub table and
        // helper setup run only on the first create in the process.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.mirelix.bustrack.parent", "com.mirelix.bustrack.parent.firebasemessaging");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Calls main's initializeProcessGlobals by reflection before any event is raised.
                // Any failure is rethrown unchecked, which stops creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
                } catch (Exception e) {
			    throw new RuntimeException(e);
		    }
            // Fills processBA.htSubs, which handleStart searches by event name.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA))
            processBA.raiseEvent2(null, true, "CREATE", true, "com.mirelix.bustrack.parent.firebasemessaging", processBA, _service, Common.Density);
		// When this returns false, service_create is not raised here. The deferred runnable in
		// onStartCommand raises it instead.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
		    processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (firebasemessaging) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// If the helper can't run the start now, the queued runnable raises service_create and
    	// then handleStart, in that order. That way _fm is initialized before HandleIntent uses
    	// it.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (firebasemessaging) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system does not recreate the service by itself after killing it.
		return Service.START_NOT_STICKY;
    }
    @Override
	public void onTaskRemoved(Intent rootIntent) {
	    super.onTaskRemoved(rootIntent);
	}
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (firebasemessaging) Start **");
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The parameter count decides whether the wrapped intent is passed. _service_start
    		// takes one parameter, so here it is passed.
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    @Override
    public void onTimeout(int startId) {
    	BA.LogInfo("** Service (firebasemessaging) Timeout **");
        // Puts the start id under the key StartId for the service_timeout handler.
        Map result = new Map();
        result.Initialize();
        result.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", result);
    }
    @Override
    public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (firebasemessaging) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public static FirebaseNotificationsService.FirebaseMessageWrapper _fm = null;
public Common __c = null;
public main _main = null;
public starter _starter = null;
public mapactivity _mapactivity = null;
public apimodule _apimodule = null;
public httputils2service _httputils2service = null;
/**
 * Takes title and body from the data payload and falls back to fixed defaults for any key that is
 * missing. For example, data holding only body "Bus arrived" shows the title "BusTrack Alert" with
 * "Bus arrived".
 */
public static String  _fm_messagearrived(FirebaseNotificationsService.RemoteMessageWrapper _msg) throws Exception{
Map _data = null;
String _title = "";
String _body = "";
NotificationWrapper _n = null;
Common.LogImpl("12686977","Message arrived",0);
_data = new Map();
_data = _msg.GetData();
_title = "BusTrack Alert";
_body = "Status updated.";
if (_data.ContainsKey("title")) { 
_title = BA.ObjectToString(_data.Get("title"));};
if (_data.ContainsKey("body")) { 
_body = BA.ObjectToString(_data.Get("body"));};
Common.LogImpl("12686992","Displaying Notification: "+_title+" | "+_body,0);
_n = new NotificationWrapper();
_n.Initialize();
_n.setIcon("icon");
_n.SetInfoNew(processBA,BA.ObjectToCharSequence(_title),BA.ObjectToCharSequence(_body),mostCurrent._main.getObject());
// The fixed id 1 makes each new message replace the previous notification instead of adding
// another.
_n.Notify(1);
return "";
}
public static String  _fm_tokenrefresh(String _token) throws Exception{
Common.LogImpl("12621441","FCM Token Received",0);
// Only tokens that look like real FCM tokens are stored and registered
if ((_token).equals("") == false && (_token).equals("null") == false && _token.length()>20) { 
// The check lets a 21-character token through but rejects one of 20 characters. CallSubDelayed
// queues TryRegisterFCM in main to run later, not inline.
File.WriteString(File.getDirInternal(),"fcm_token.txt",_token);
Common.LogImpl("12621446","Valid FCM token saved",0);
Common.CallSubDelayed(processBA,mostCurrent._main.getObject(),"TryRegisterFCM");
 }else {
Common.LogImpl("12621451","Invalid FCM token received, not saving: "+_token,0);
 };
return "";
}
public static String  _gettoken() throws Exception{
String _t = "";
if (File.Exists(File.getDirInternal(),"fcm_token.txt")) { 
_t = File.ReadString(File.getDirInternal(),"fcm_token.txt");
// Same check as in _fm_tokenrefresh, so a file holding "null" or a short string yields "".
if ((_t).equals("") == false && (_t).equals("null") == false && _t.length()>20) { 
return _t;};
 };
return "";
}
public static String  _process_globals() throws Exception{
_fm = new FirebaseNotificationsService.FirebaseMessageWrapper();
return "";
}
public static String  _service_create() throws Exception{
// The "fm" prefix routes the wrapper's events to _fm_messagearrived and _fm_tokenrefresh. The
// topic subscription repeats on every service create.
_fm.Initialize(processBA,"fm");
Common.LogImpl("12424834","FirebaseMessaging Initialized",0);
_fm.SubscribeToTopic("all_parents");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
// Lets the wrapper handle the start intent, which is how its message and token events are raised.
_fm.HandleIntent(_startingintent.getObject());
return "";
}
}
