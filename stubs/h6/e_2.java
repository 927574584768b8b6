// Stand-in for the Mobile Ads request and its builder; requests carry nothing.
package h6;

public class e_2 {
    public e_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
