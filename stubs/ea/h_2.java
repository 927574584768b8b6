// Stand-in for the Firebase Realtime Database value listener: a = data read, b = cancelled.
package ea;

import f4.j0_2;

public interface h_2 {
    void a(j0_2 snapshot);

    void b();
}
