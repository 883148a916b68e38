package unnamed;

/** The insets object that a WindowInsetsImpl serves; nothing is called on it here. */
public interface WindowInsetsHolder {
}
