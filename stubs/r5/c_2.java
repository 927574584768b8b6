// Stand-in for ExoPlayer's CueGroup (a parameter type only).
package r5;

public class c_2 extends text.CueSet {
}
