// Stand-in for B4A's JSONParser; only its JSONGenerator is used.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONObject;

public class JSONParser {
	public static class JSONGenerator {
		private JSONObject json;

		public void Initialize(Map map) {
			json = new JSONObject(map);
		}
		public String ToString() {
			return json.toString();
		}
	}
}
