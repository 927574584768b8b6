// Stand-in for ExoPlayer's SimpleExoPlayer: FM_Service's player, the same engine as f4.b0_2.
package f4;

public class q1_2 extends b0_2 {
    public q1_2(s_2 builder) {
        super(builder);
    }
}
