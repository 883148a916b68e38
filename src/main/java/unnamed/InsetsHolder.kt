package unnamed

/**
 * Keeps the top and bottom insets that InsetsListener kind 1 stores, and reacts once both are set.
 */
interface InsetsHolder {
    var topInset: Int
    var bottomInset: Int

    fun onInsetsChanged()
}
