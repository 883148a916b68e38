/*
 * An annotation on a described class or field: its kind and its annotation class.
 */
package unnamed;

public final class ClassAnnotation {
    public final int kind;
    public final Class type;

    public ClassAnnotation(int kind, Class type) {
        this.kind = kind;
        this.type = type;
    }
}
