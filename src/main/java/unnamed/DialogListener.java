package unnamed;

/**
 * Receives the keys of a yes/no MessageDialog; the listener hides the dialog itself.
 */
public interface DialogListener {
    void onKey(int keyCode);
}
