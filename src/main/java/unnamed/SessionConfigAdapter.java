/*
 * Declares no members, so an implementing class takes on no methods.
 */
package unnamed;

public interface SessionConfigAdapter {
}
