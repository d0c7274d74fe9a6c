/*
 * The priority value accepted by RequestFactory.setPriority, which ignores it.
 */
package unnamed;

public enum Priority {
    MEDIUM
}
