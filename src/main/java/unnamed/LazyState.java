package unnamed;

public enum LazyState {
    NOT_COMPUTED,
    COMPUTING,
    COMPUTED
}
