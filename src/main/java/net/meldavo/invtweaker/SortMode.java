package net.meldavo.invtweaker;

/**
 * How a container is sorted. Y cycles through the modes in this order.
 */
public enum SortMode {
    COMPACT("Compact"),
    ROW_GROUPED("Row Grouped"),
    COLUMN_GROUPED("Column Grouped");

    private final String displayName;

    SortMode(String displayName) {
        this.displayName = displayName;
    }

    public SortMode next() {
        return values()[(ordinal() + 1) % values().length];
    }

    public String getDisplayName() {
        return displayName;
    }
}
