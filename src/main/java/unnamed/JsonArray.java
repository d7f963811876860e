package unnamed;

import org.json.JSONArray;

/**
 * A JSON array of objects, as org.json keeps it; toString gives the JSON text it parses back.
 */
public class JsonArray extends JSONArray {

	public JsonArray() {
	}

	public JsonArray(String text) {
		super(text);
	}

	public void add(JsonObject object) {
		put(object);
	}

	public JsonObject getObject(int index) {
		return new JsonObject(getJSONObject(index).toMap());
	}
}
