// Stand-in for AndroidX AppCompatActivity under another name: the one implementation is e.h_2.
package compat;

public class CompatActivity extends e.h_2 {
}
