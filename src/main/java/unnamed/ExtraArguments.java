package unnamed;

import java.util.ArrayList;

/** Arguments added to a request's lazy list. */
public final class ExtraArguments extends ArrayList<Object> {
}
