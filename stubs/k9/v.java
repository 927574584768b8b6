// Stand-in for Guava's ImmutableMap: an unmodifiable copy keeping insertion order.
package k9;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class v<K, V> extends AbstractMap<K, V> {
    private final Map<K, V> map;

    public v(Map<K, V> from) {
        map = Collections.unmodifiableMap(new LinkedHashMap<>(from));
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return map.entrySet();
    }

    @Override
    public V get(Object key) {
        return map.get(key);
    }
}
