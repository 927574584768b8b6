// Stand-in for Guava's ImmutableList.
package k9;

import java.util.AbstractList;

public abstract class t_2<E> extends AbstractList<E> {
    /** of(e) */
    public static <E> t_2<E> t(E e) {
        return new m0_2<>(new Object[]{e});
    }

    /** of(a, b, c) */
    public static <E> t_2<E> x(E a, E b, E c) {
        return new m0_2<>(new Object[]{a, b, c});
    }

    @Override
    public a_2<E> listIterator(int index) {
        return new a_2<>(super.listIterator(index));
    }
}
