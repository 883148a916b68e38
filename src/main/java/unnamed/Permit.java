/*
 * A permit held while BackgroundFileTask runs a function, handed back when the function returns
 * or throws.
 */
package unnamed;

public interface Permit {
    void release();
}
