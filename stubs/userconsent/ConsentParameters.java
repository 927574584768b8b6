// Stand-in for the consent request parameters and their builder.
package userconsent;

public class ConsentParameters {
    public final boolean underAge;

    public ConsentParameters(Builder builder) {
        underAge = builder.underAge;
    }

    public static class Builder {
        public boolean underAge;
    }
}
