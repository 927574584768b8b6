// Stand-in for the consent form's web view provider.
package consentimpl;

public interface WebViewProvider {
    FormWebView get();
}
