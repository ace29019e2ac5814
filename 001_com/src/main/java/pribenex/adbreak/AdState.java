package pribenex.adbreak;

/**
 * The state of a wrapped ad: NONE until its IMA ad is known, then READY.
 */
public enum AdState {
    NONE,
    READY
}
