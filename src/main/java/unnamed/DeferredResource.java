package unnamed;

/** Load data that a UriLoader hands back; its value is made when get() is called. */
public interface DeferredResource extends LoadData {
}
