package unnamed;

import java.util.Map;

import org.json.JSONObject;

/**
 * A JSON object, as org.json keeps it.
 */
public class JsonObject extends JSONObject {

	public JsonObject() {
	}

	JsonObject(Map values) {
		super(values);
	}
}
