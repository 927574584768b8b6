// Stand-in for Guava's RegularImmutableList: a fixed array.
package k9;

public class m0_2<E> extends t_2<E> {
    private final Object[] items;
    /** size */
    public final int t;

    public m0_2(Object[] items) {
        this.items = items.clone();
        this.t = items.length;
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int index) {
        if (index < 0 || index >= t) {
            throw new IndexOutOfBoundsException(index);
        }
        return (E) items[index];
    }

    @Override
    public int size() {
        return t;
    }
}
