package unnamed;

/** The screen that a tab selection chose, and where the selection came from. */
public final class ScreenSelection {
    public final String screenKey;
    public final int provenance;

    public ScreenSelection(String str, int i) {
        this.screenKey = str;
        this.provenance = i;
    }
}
