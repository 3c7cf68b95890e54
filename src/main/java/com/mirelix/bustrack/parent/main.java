/*
 * Activity that, on its first creation in the process, builds the shared BA and runs the process
 * globals of apimodule and firebasemessaging. Its subs register the FCM token under the saved
 * phone, and log the outcome when the register_fcm job finishes.
 */
package com.mirelix.bustrack.parent;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class main extends Activity {
	public static BA processBA;
	private static boolean processGlobalsRun = false;

	public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setup runs only while processBA is null, so a recreated activity reuses the existing BA.
		if (processBA == null) {
			processBA = new BA(this, null, null, "com.mirelix.bustrack.parent", "com.mirelix.bustrack.parent.main");
			initializeProcessGlobals();
		}
	}
	public static void initializeProcessGlobals() {
		if (processGlobalsRun == false) {
			// The flag is set before the calls, so a globals call that throws is not retried
			// later.
			processGlobalsRun = true;
			try {
				apimodule._process_globals();
				firebasemessaging._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
public static String  _tryregisterfcm() throws Exception{
String _token = firebasemessaging._gettoken();
String _phone = apimodule._gettoken(processBA);
if ((_token).equals("") == false && (_phone).equals("") == false) { 
apimodule._registerfcmtoken(processBA,_phone,_token);
 };
return "";
}
public static String  _jobdone(httpjob _job) throws Exception{
if ((_job._jobname).equals("register_fcm")) { 
if (_job._success) { 
Common.LogImpl("1131075","FCM token registered",0);
 }else {
Common.LogImpl("1131077","FCM registration failed: "+_job._errormessage,0);
 };
 };
return "";
}
}
