// Stand-in for the Kotlin standard library's throwIndexOverflow(): an index went past Int.MAX_VALUE.
package indexing;

public class IndexChecks {
    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
