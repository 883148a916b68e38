package unnamed;

/** Hands on a native module; nothing is called through it here. */
public interface ModuleProvider {
}
