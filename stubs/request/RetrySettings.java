// Stand-in for Volley's DefaultRetryPolicy.
package request;

/**
 * Unlike Volley's policy, there is no backoff multiplier.
 */
public class RetrySettings {
    public final int timeoutMs;
    public final int retries;

    public RetrySettings(int timeoutMs, int retries) {
        this.timeoutMs = timeoutMs;
        this.retries = retries;
    }
}
