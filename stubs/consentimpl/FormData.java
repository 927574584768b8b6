// Stand-in for the consent form's page: its HTML and the base URL it is loaded with.
package consentimpl;

public class FormData {
    public final String baseUrl;
    public final String html;

    public FormData(String baseUrl, String html) {
        this.baseUrl = baseUrl;
        this.html = html;
    }
}
