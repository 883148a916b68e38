package unnamed;

/** The options a load is made with; the loaders here hand them on and read none of them. */
public final class Options {
}
