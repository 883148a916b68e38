/*
 * An enum with one constant, so TaskSource.tasks() gives a one-element list.
 */
package unnamed;

public enum TaskState {
    DEFAULT
}
