// Stand-in for the Kotlin standard library's List.last().
package collections;

import java.util.List;

public class ListHelpers {
    public static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
