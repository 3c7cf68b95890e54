/*
 * Keeps the parent app's local data in the internal directory and sends the device's push token to
 * the server. The students JSON and a saved token are each kept in a fixed file. The readers
 * return an empty string when their file is absent. Registration builds a JSON body of phone and
 * token and posts it to the base URL that _process_globals sets, with main given as the job's
 * target.
 */
package com.mirelix.bustrack.parent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class apimodule {
	private static apimodule mostCurrent = new apimodule();

	public static String _serverurl = "";
	public Common __c = null;
	public main _main = null;
	public starter _starter = null;
	public mapactivity _mapactivity = null;
	public firebasemessaging _firebasemessaging = null;
	public httputils2service _httputils2service = null;
	/**
	 * Returns the file's text as it is, without parsing or checking it as JSON. Returns "" when
	 * the file doesn't exist.
	 */
	public static String _getstudents(BA _ba) throws Exception{
if (File.Exists(File.getDirInternal(),"students.json")) { 
return File.ReadString(File.getDirInternal(),"students.json");
 };
return "";
}
public static String  _gettoken(BA _ba) throws Exception{
if (File.Exists(File.getDirInternal(),"parent_token.txt")) { 
return File.ReadString(File.getDirInternal(),"parent_token.txt");
 };
return "";
}
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Until this runs, _serverurl keeps its empty initial value, so registration needs it to have run
 * first.
 */
public static String  _process_globals() throws Exception{
_serverurl = "https://server.example/api";
return "";
}
public static String  _registerfcmtoken(BA _ba,String _phone,String _token) throws Exception{
Map _data = null;
JSONParser.JSONGenerator _json = null;
httpjob _j = null;
_data = new Map();
_data.Initialize();
_data.Put("phone",_phone);
_data.Put("token",_token);
_json = new JSONParser.JSONGenerator();
_json.Initialize(_data);
_j = new httpjob();
// Uses the process-level BA when _ba has one, otherwise _ba itself. The job is tagged
// register_fcm.
_j._initialize((_ba.processBA != null ? _ba.processBA : _ba),"register_fcm",mostCurrent._main.getObject());
_j._poststring(_serverurl+"/register_fcm.php",_json.ToString());
// The header goes on the request prepared by _poststring, so this line must come after that call.
_j._getrequest().SetHeader("Content-Type","application/json");
return "";
}
public static String  _savestudents(BA _ba,String _jsondata) throws Exception{
File.WriteString(File.getDirInternal(),"students.json",_jsondata);
return "";
}
/**
 * Replaces any earlier token. _gettoken returns this text unchanged.
 */
public static String  _savetoken(BA _ba,String _token) throws Exception{
File.WriteString(File.getDirInternal(),"parent_token.txt",_token);
return "";
}
}
