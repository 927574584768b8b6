// Stand-in for ExoPlayer's DefaultExtractorsFactory.
package extractor;

public class ExtractorsProvider {
}
