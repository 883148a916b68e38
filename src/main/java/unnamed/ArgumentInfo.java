package unnamed;

/** What a request knows of its arguments; handed on by its copies. */
public interface ArgumentInfo {
}
