package a0;

import f4.j0_2;

/**
 * Reads a child of a database snapshot as text.
 */
public final class h_2 {
    public static String k(j0_2 snapshot, String key) {
        return snapshot.g(key).l().toString();
    }
}
