// Stand-in for ExoPlayer's Assertions.
package ue;

public final class s_2 {
    /** checkState */
    public static void l(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
