// Stand-in for B4A's HttpUtils2 class module HttpJob.
package com.mirelix.bustrack.parent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.util.LinkedHashMap;

public class httpjob {
	public static class request {
		public String url;
		public String text;
		public final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();

		public void SetHeader(String name, String value) {
			headers.put(name, value);
		}
	}
	public BA ba;
	public String _jobname = "";
	public boolean _success = false;
	public String _errormessage = "";
	public Object _target;
	private request _req;

	public String _initialize(BA _ba, String _name, Object _targetmodule) throws Exception {
		ba = _ba;
		_jobname = _name;
		_target = _targetmodule;
		return "";
	}
	/**
	 * Keeps no response body, unlike HttpJob, whose GetString returns it after JobDone.
	 */
	public String _poststring(String _link, String _text) throws Exception {
		_req = new request();
		_req.url = _link;
		_req.text = _text;
		Common.CallSubDelayed(ba, httputils2service.class, "SubmitJob", this);
		return "";
	}
	public request _getrequest() throws Exception {
		return _req;
	}
}
