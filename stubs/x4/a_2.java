// Stand-in for ExoPlayer's Metadata (a parameter type only).
package x4;

public class a_2 extends metadata.MetadataBlock {
}
