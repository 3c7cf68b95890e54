// Stand-in for B4A's HttpUtils2 service: sends a job's request, then raises JobDone on the job's target.
package com.mirelix.bustrack.parent;

import anywheresoftware.b4a.keywords.Common;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class httputils2service {
	public static String _submitjob(httpjob _job) throws Exception {
		httpjob.request r = _job._getrequest();
		new Thread(() -> {
			try {
				// Sets no timeout, so the connection can wait indefinitely, unlike HttpUtils2,
				// whose requests default to 30 seconds.
				HttpURLConnection c = (HttpURLConnection) new URL(r.url).openConnection();
				c.setRequestMethod("POST");
				c.setDoOutput(true);
				for (Map.Entry<String, String> h : r.headers.entrySet())
					c.setRequestProperty(h.getKey(), h.getValue());
				try (OutputStream out = c.getOutputStream()) {
					out.write(r.text.getBytes(StandardCharsets.UTF_8));
				}
				int code = c.getResponseCode();
				_job._success = code < 300;
				if (!_job._success)
					_job._errormessage = code + " " + c.getResponseMessage();
			} catch (Exception e) {
				_job._success = false;
				_job._errormessage = e.toString();
			}
			Common.CallSubDelayed(_job.ba, _job._target, "JobDone", _job);
		}).start();
		return "";
	}
}
