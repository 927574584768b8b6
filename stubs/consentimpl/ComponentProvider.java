// Stand-in for the consent library's provider type.
package consentimpl;

public interface ComponentProvider {
    Object get();
}
