// Stand-in for the Kotlin standard library's IntArray.toList().
package collections;

import java.util.ArrayList;
import java.util.List;

public class ArrayConversions {
    public static List<Integer> toList(int[] values) {
        List<Integer> list = new ArrayList<>();
        for (int value : values) {
            list.add(value);
        }
        return list;
    }
}
