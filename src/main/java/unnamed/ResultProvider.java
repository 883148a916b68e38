/*
 * Extends ResultBase with one accessor that returns a Result.
 */
package unnamed;

public interface ResultProvider extends ResultBase {
    Result getResult();
}
