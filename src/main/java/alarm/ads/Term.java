/*
 * A count with an optional operator, printed as the count, the symbol and a trailing space.
 */
package alarm.ads;

public class Term {
    public int count;
    public Operator operator;

    @Override
    public String toString() {
        // Example: count 4 with MULTIPLIER prints "4 * ", and with no operator it prints "4 ".
        return count + (operator == null ? "" : " " + operator.symbol) + " ";
    }
}
