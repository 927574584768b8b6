// Stand-in for AndroidX Fragment as seen through its obfuscated names: G is onCreateView, F is
// onCreateOptionsMenu and N is onResume.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public class n_2 extends Fragment {
    public View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void F(Menu menu, MenuInflater inflater) {
    }

    public void N() {
        W = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return G(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        F(menu, inflater);
    }

    @Override
    public void onResume() {
        N();
    }
}
