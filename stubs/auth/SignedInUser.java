// Stand-in for Firebase Auth's user: just the user id.
package auth;

public class SignedInUser {
    private final String id;

    public SignedInUser(String id) {
        this.id = id;
    }

    public String getIdentifier() {
        return id;
    }
}
