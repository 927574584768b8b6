// Stand-in for an R8 outlined helper: appends a number and a suffix.
package i7;

public final class y1_2 {
    public static String i(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
