// Stand-in for the Mobile Ads interstitial load callback: E = loaded (the o6.a_2 ad), B = failed.
package m7;

public abstract class o0_2 {
    public abstract void E(Object ad);

    public abstract void B(h6.i_2 error);
}
