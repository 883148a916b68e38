package unnamed;

import java.util.ArrayList;

/** The arguments a copied request's argument info is made from. */
public final class ArgumentList extends ArrayList<Object> {
}
