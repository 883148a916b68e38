package unnamed;

import java.io.IOException;

/** Turns a model (a URI, a stream, ...) into the data loaded from it, at the asked size. */
public interface ModelLoader {
    boolean handles(Object obj, Options options);

    LoadData buildData(Object obj, int i, int i2, Options options) throws IOException;
}
