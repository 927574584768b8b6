// Stand-in for the Mobile Ads banner listener. d = failed to load, f = loaded; a, c and g (other
// banner events) are never reported by the stand-in banner.
package h6;

public abstract class c_2 {
    public void a() {
    }

    public void c() {
    }

    public void d(i_2 error) {
    }

    public void f() {
    }

    public void g() {
    }
}
