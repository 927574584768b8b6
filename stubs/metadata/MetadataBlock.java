// Stand-in for ExoPlayer's Metadata under a readable name (a parameter type only).
package metadata;

public class MetadataBlock {
}
