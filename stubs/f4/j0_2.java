// Stand-in for a Firebase Realtime Database snapshot: one node of the JSON document.
package f4;

import org.json.JSONObject;

public class j0_2 {
    private final Object node;

    public j0_2(Object node) {
        this.node = node;
    }

    /** The child at key; a missing child has no value. */
    public j0_2 g(String key) {
        return new j0_2(node instanceof JSONObject ? ((JSONObject) node).opt(key) : null);
    }

    /** The value: Boolean, String, Long or Double; null when missing, null or not a leaf. */
    public Object l() {
        if (node instanceof Integer || node instanceof Long) {
            return ((Number) node).longValue();
        }
        if (node instanceof Number) {
            return ((Number) node).doubleValue();
        }
        if (node instanceof Boolean || node instanceof String) {
            return node;
        }
        return null;
    }
}
