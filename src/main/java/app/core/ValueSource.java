/*
 * Declares a generic subtype of ValueReader that adds no methods of its own.
 */
package app.core;

public interface ValueSource<V> extends ValueReader<V>  {
}
