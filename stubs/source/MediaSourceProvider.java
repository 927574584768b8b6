// Stand-in for ExoPlayer's DefaultMediaSourceFactory; the engine fetches media itself.
package source;

import extractor.ExtractorsProvider;

import media.DataSourceProvider;

public class MediaSourceProvider {
    public MediaSourceProvider(DataSourceProvider dataSource, ExtractorsProvider extractors) {
    }
}
