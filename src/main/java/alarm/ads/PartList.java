/*
 * Ordered list of Term parts printed as one expression, e.g. (2, PLUS) then (3, no operator)
 * prints as "2 + 3".
 */
package alarm.ads;

import java.util.ArrayList;
import java.util.List;

public class PartList {
    public List<Term> parts;

    /**
     * sizeOfList sets only the initial capacity; the list starts with no parts.
     */
    public PartList(int sizeOfList) {
        parts = new ArrayList<>(sizeOfList);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (Term part : parts) {
            builder.append(part);
        }
        // trim drops the trailing space every Term adds; a list with no parts prints nothing.
        return builder.toString().trim();
    }
}
