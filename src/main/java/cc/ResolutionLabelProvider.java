package cc;

import f4.i0_2;

/**
 * Tracks with a height above zero are named by resolution; all others are named by the fallback
 * provider.
 */
public final class ResolutionLabelProvider implements c6.i_2 {
    public final c6.i_2 delegate;

    public ResolutionLabelProvider(c6.i_2 fallbackProvider) {
        this.delegate = fallbackProvider;
    }

    @Override
    public final String a(i0_2 format) {
        // label tracks with a known height by their resolution, e.g. "720p"
        if (format.H > 0) {
            return format.H + "p";
        }
        return delegate.a(format);
    }
}
