/*
 * A mutable container for one ImageComparison, which can be swapped after construction.
 */
package app.image.compare;

public final class ComparisonHolder {

    public ImageComparison comparison;

    public ComparisonHolder(final ImageComparison comparison) {
        this.comparison = comparison;
    }

}
