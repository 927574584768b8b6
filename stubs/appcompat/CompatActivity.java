// Stand-in for AndroidX AppCompatActivity under another name: the one implementation is e.h_2.
package appcompat;

public class CompatActivity extends e.h_2 {
}
