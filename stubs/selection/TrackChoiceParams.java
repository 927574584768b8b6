// Stand-in for ExoPlayer's TrackSelectionParameters under a readable name; b6.k_2 holds the data.
package selection;

public class TrackChoiceParams {
}
