package unnamed;

public abstract class LazyValueBase {
    public volatile LazyState state = LazyState.NOT_COMPUTED;
    public Object value;
}
