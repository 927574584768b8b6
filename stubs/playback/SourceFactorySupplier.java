// Stand-in for the ExoPlayer.Builder lambda that supplies the media source factory.
package playback;

import source.MediaSourceProvider;

public class SourceFactorySupplier {
    public final MediaSourceProvider provider;

    public SourceFactorySupplier(MediaSourceProvider provider, int lambdaId) {
        this.provider = provider;
    }
}
