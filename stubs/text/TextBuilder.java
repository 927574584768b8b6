// Stand-in for a string-building helper: start(s) is new StringBuilder(s).
package text;

public final class TextBuilder {
    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }
}
