// Stand-in for ExoPlayer's Player interface (obfuscated names), with its nested listener and
// parameter types. The engine is f4.b0_2.
package f4;

import java.util.List;

public interface h1 {
    /** setPlayWhenReady */
    void h(boolean playWhenReady);

    /** setTrackSelectionParameters */
    void a0(b6.k_2 parameters);

    /** Player.Listener. Every method is a no-op unless overridden; b0_2 calls b0, a0, G, x, S, X and J. */
    interface c_2 {
        default void c0(d oldPosition, d newPosition, int reason) {}
        default void S(e1_2 error) {}
        default void b0(boolean playWhenReady, int playbackState) {}
        default void a0(int playbackState) {}
        default void p0(boolean isLoading) {}
        default void z(r5.c_2 cues) {}
        default void J(b6.k_2 parameters) {}
        default void K(p0_2 metadata) {}
        default void o0(int volume, boolean muted) {}
        default void A(int mode) {}
        default void R(boolean enabled) {}
        default void I(int reason) {}
        default void r() {}
        default void G(boolean playWhenReady, int reason) {}
        default void O(int state) {}
        default void l0(int width, int height) {}
        default void o(List cues) {}
        default void c(f6.q_2 videoSize) {}
        default void m0(o0_2 mediaItem, int reason) {}
        default void f() {}
        default void x(e1_2 error) {}
        default void j() {}
        default void k() {}
        default void i(x4.a_2 metadata) {}
        default void l(boolean enabled) {}
        default void g0(a_2 commands) {}
        default void n0(g1_2 parameters) {}
        default void i0(boolean enabled) {}
        default void X(v1_2 tracks) {}
        default void H(b_2 events) {}
    }

    /** PositionInfo */
    class d extends playback.PlayerApi.Position {}

    /** Commands */
    class a_2 extends playback.PlayerApi.CommandSet {}

    /** Events */
    class b_2 extends playback.PlayerApi.Capabilities {}
}
