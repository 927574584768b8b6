// Stand-in for ExoPlayer's CueGroup under a readable name (a parameter type only).
package text;

public class CueSet {
}
