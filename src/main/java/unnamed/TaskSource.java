package unnamed;

import java.util.Arrays;
import java.util.List;

public abstract class TaskSource {
    // Every task state, in declaration order.
    public static List tasks() {
        return Arrays.asList(TaskState.values());
    }
}
