package unnamed;

import java.util.Collections;
import java.util.List;

public final class EmptyUtils {
    public static final List EMPTY = Collections.emptyList();
}
