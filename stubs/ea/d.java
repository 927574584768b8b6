// Stand-in for the Firebase Realtime Database (instance): a small replacement that reads one JSON
// document from the file named by the system property "ethiopiantv.db".
package ea;

public class d {
    private static final d instance = new d();

    public static d a() {
        return instance;
    }

    /** The root reference. */
    public c_2 b() {
        return new c_2("");
    }
}
