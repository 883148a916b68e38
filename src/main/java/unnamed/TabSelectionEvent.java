/*
 * One event class with three shapes, fixed by the constructor used and stored in kind: 0 forwards
 * a caller-built map under a caller-given name, 1 reports the selected ids of a toolbar menu
 * group, and 2 reports a prevented tab selection. Every method switches on kind, and payload's
 * type follows it: a WritableMap, an ArrayList of strings or a ScreenSelection.
 */
package unnamed;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.Iterator;

public final class TabSelectionEvent extends BaseEvent {
    public final int kind;
    public final String key;
    public final Object payload;

    public TabSelectionEvent(int i, int i2, String str, ArrayList<String> arrayList) {
        super(i, i2);
        this.kind = 1;
        // Kind 1 rejects a null group key through getClass, but stores the list without a check.
        str.getClass();
        this.key = str;
        this.payload = arrayList;
    }

    @Override // unnamed.BaseEvent
    public boolean canSelect() {
        // Kinds 1 and 2 always answer false; only kind 0 defers to BaseEvent.
        switch (this.kind) {
            case 1:
                return false;
            case 2:
                return false;
            default:
                return super.canSelect();
        }
    }

    @Override // unnamed.BaseEvent
    public final String getEventName() {
        switch (this.kind) {
            case 0:
                return this.key;
            case 1:
                return "topToolbarMenuGroupSelectionChange";
            // Kind 2 lands here, since no constructor sets any other value.
            default:
                return "topTabSelectionPrevented";
        }
    }

    @Override // unnamed.BaseEvent
    public final WritableMap toWritableMap() {
        switch (this.kind) {
            case 0:
                return (WritableMap) this.payload;
            case 1:
                WritableMap createMap = Arguments.createMap();
                createMap.putString("groupId", this.key);
                WritableArray createArray = Arguments.createArray();
                // Copies ids in list order, e.g. [a, b] becomes selectedIds [a, b] alongside
                // groupId.
                Iterator it = ((ArrayList) this.payload).iterator();
                while (it.hasNext()) {
                    createArray.pushString((String) it.next());
                }
                createMap.putArray("selectedIds", createArray);
                return createMap;
            default:
                WritableMap createMap2 = Arguments.createMap();
                ScreenSelection screenSelection = (ScreenSelection) this.payload;
                createMap2.putString("selectedScreenKey", screenSelection.screenKey);
                createMap2.putInt("provenance", screenSelection.provenance);
                // Here key holds the prevented screen's key, while payload supplies the screen
                // actually selected and its provenance.
                createMap2.putString("preventedScreenKey", this.key);
                return createMap2;
        }
    }

    public TabSelectionEvent(int i, int i2, ScreenSelection screenSelection, String str) {
        super(i, i2);
        this.kind = 2;
        screenSelection.getClass();
        this.payload = screenSelection;
        this.key = str;
    }

    /**
     * Kind 0 checks neither argument, so a null key gives a null event name.
     */
    public TabSelectionEvent(int i, int i2, String str, WritableMap writableMap) {
        super(i, i2);
        this.kind = 0;
        this.key = str;
        this.payload = writableMap;
    }
}
