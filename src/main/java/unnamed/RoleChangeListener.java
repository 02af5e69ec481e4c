/*
 * Carries no arguments, so the listener must read the new role itself.
 */
package unnamed;

/** Told by the SDK when the signed-in user's role (and so its authorities) changed on the server. */
public interface RoleChangeListener {
    void onRoleChanged();
}
