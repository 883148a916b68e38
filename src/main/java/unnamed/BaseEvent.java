package unnamed;

import com.facebook.react.bridge.WritableMap;

/** An event for a view (its surface and tag), sent to JavaScript under its name with its map. */
public abstract class BaseEvent {
    public final int surfaceId;
    public final int viewTag;

    public BaseEvent(int i, int i2) {
        this.surfaceId = i;
        this.viewTag = i2;
    }

    public boolean canSelect() {
        return true;
    }

    public abstract String getEventName();

    public abstract WritableMap toWritableMap();
}
