// Stand-in for the Mobile Ads request under a second name: the same request as h6.e_2.
package playservices;

import h6.e_2;

public class BannerRequest extends e_2 {
    public BannerRequest(Builder builder) {
        super(builder);
    }

    public static class Builder extends e_2.a_2 {
    }
}
