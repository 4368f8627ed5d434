package app.util2;

/** Marks the helper classes the SDK copies merged into AuthUtils. */
public interface DetailClickListener {
}
