package unnamed;

/** The owner of lazy values: the values made with one SourceType compute under its lock. */
public final class SourceType {
}
