/*
 * Operator symbols that Term prints after its count.
 */
package alarm.ads;

public enum Operator {
    PLUS("+"),
    MULTIPLIER("*");

    public String symbol;

    Operator(String symbol) {
        this.symbol = symbol;
    }
}
