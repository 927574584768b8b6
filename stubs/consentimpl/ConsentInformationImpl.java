// Stand-in for the consent information: its requester and its stored state.
package consentimpl;

public class ConsentInformationImpl {
    public final ConsentRequester requester;
    public final ConsentStore store;

    ConsentInformationImpl(ConsentRequester requester, ConsentStore store) {
        this.requester = requester;
        this.store = store;
    }
}
