// Stand-in for AndroidX media's NotificationCompat.MediaStyle.
package f1;

public class b_2 {
    /** actions shown in the compact view */
    public int[] b;
}
