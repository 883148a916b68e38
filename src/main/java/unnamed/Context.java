package unnamed;

import kotlin.jvm.functions.Function0;

/** The computation a lazy value runs once, on its first read. */
public interface Context extends Function0<Object> {
}
