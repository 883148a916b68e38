package unnamed;

import java.util.List;

/* A list of strings that may hold them still encoded. */
public interface LazyStringList extends List {
    LazyStringList makeImmutable();
}
