package unnamed;

/** The owner a request is copied for; it gives the arguments its copy adds. */
public interface DelegatingListener {
    ExtraArguments getExtraArguments();
}
