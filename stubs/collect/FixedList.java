// Stand-in for Guava's ImmutableList under a readable name (the same list as k9.t_2).
package collect;

public class FixedList<E> extends k9.m0_2<E> {
    private FixedList(Object[] items) {
        super(items);
    }

    @SafeVarargs
    public static <E> FixedList<E> of(E... items) {
        return new FixedList<>(items);
    }
}
