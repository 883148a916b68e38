/*
 * Turns a JavaScript value into the type of a record field.
 */
package unnamed;

public interface TypeConverter {
    Object convert(Object value);
}
