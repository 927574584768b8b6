// Stand-in for ExoPlayer's DefaultDataSource.Factory.
package media;

import android.content.Context;

public class DataSourceProvider {
    public DataSourceProvider(Context context) {
    }
}
