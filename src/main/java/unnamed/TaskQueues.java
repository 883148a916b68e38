/*
 * Holds a limit and three empty lists named pending, active and completed, built after checking
 * initial and every task from TaskSource.tasks() for null.
 */
package unnamed;

import java.util.ArrayList;

public final class TaskQueues {
    public final ArrayList active;
    public final ArrayList completed;
    public final int limit;
    public final ArrayList pending;

    public TaskQueues(int limit, String initial) {
        // Throws NullPointerException when initial is null; the value itself is not stored.
        initial.getClass();
        this.limit = limit;
        pending = new ArrayList(0);
        active = new ArrayList(0);
        completed = new ArrayList(0);
        TaskState.DEFAULT.getClass();
        Iterable iterable = TaskSource.tasks();

        for (TaskState item : (Iterable<TaskState>) iterable) {
            item.getClass();
        }
    }
}
