package unnamed;

/** The argument info of a request copied for a listener: its arguments from a list, from an offset. */
public final class ProhibitionRecord implements ArgumentInfo {
    public final DownloadRequest request;
    public final DelegatingListener listener;
    public final ArgumentList arguments;
    public final int offset;

    public ProhibitionRecord(DownloadRequest downloadRequest, DelegatingListener delegatingListener, ArgumentList argumentList, int i) {
        this.request = downloadRequest;
        this.listener = delegatingListener;
        this.arguments = argumentList;
        this.offset = i;
    }
}
