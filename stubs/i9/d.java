// Stand-in for the consent-update success listener: the update reports success through a().
package i9;

public interface d {
    default void a() {
    }
}
