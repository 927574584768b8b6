// Stand-in for the consent update requester: where updates run and what they update.
package consentimpl;

import java.util.concurrent.Executor;

public class ConsentRequester {
    public final Executor executor;
    final ConsentStore store;
    final FormLoader formLoader;

    ConsentRequester(Executor executor, ConsentStore store, FormLoader formLoader) {
        this.executor = executor;
        this.store = store;
        this.formLoader = formLoader;
    }
}
