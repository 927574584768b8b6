// Stand-in for AndroidX AppCompatActivity under another name: the one implementation is e.h_2.
package ui;

public class BaseActivity extends e.h_2 {
}
