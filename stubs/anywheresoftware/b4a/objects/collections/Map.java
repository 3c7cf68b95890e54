// Stand-in for B4A's Map.
package anywheresoftware.b4a.objects.collections;

import java.util.LinkedHashMap;

public class Map extends LinkedHashMap<Object, Object> {
	/**
	 * Empties this same map, unlike B4A, which replaces it with a new one.
	 */
	public void Initialize() {
		clear();
	}
	public void Put(Object key, Object value) {
		put(key, value);
	}
	public Object Get(Object key) {
		return get(key);
	}
	public boolean ContainsKey(Object key) {
		return containsKey(key);
	}
}
