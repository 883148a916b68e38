/*
 * A value that BackgroundFileTask passes on to the function it runs; the job itself calls nothing on it.
 */
package unnamed;

public interface Item {
}
