// Stand-in for ExoPlayer's Assertions under a readable name (the same as ue.s_2).
package util;

public final class Checks {
    public static void checkState(boolean expression) {
        ue.s_2.l(expression);
    }
}
