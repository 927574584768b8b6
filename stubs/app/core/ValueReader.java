// Stand-in for a value provider: get() hands out a value.
package app.core;

public interface ValueReader<V> {
    V get();
}
