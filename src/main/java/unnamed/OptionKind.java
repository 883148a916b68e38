package unnamed;

/* The kind an OptionsMessage names (field 1) by its number; INV (0) until one is read. */
public final class OptionKind {
    public static final OptionKind INV = new OptionKind(0);
    public final int number;

    public OptionKind(int i) {
        this.number = i;
    }

    public static OptionKind forNumber(int i) {
        return i == 0 ? INV : new OptionKind(i);
    }
}
