/*
 * Declares no members of its own and only names a subtype of ResultProvider.
 */
package unnamed;

public interface ScopedListener extends ResultProvider {
}
