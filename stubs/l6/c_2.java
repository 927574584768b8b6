// Stand-in for the Mobile Ads initialization listener.
package l6;

public interface c_2 {
    void a();
}
