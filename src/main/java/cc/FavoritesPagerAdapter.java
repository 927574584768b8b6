/*
 * Hands out favorites pages by position. The page count comes from the constructor, f builds a
 * fresh TvFavoritesFragment for position 0 and a fresh FmFavoritesFragment for position 1, and any
 * other position gets null.
 */
package cc;

import androidx.fragment.app.e0_2;

public final class FavoritesPagerAdapter extends e0_2 {
    public int pageCount;

    public FavoritesPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager, int i) {
        super(fragmentManager);
        this.pageCount = i;
    }

    @Override
    public final int c() {
        return this.pageCount;
    }

    @Override
    public final androidx.fragment.app.Fragment f(int i) {
        if (i == 0) {
            return new TvFavoritesFragment();
        }
        if (i != 1) {
            return null;
        }
        return new FmFavoritesFragment();
    }
}
