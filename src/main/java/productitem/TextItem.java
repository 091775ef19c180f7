/*
 * A mutable row model; any CharSequence fits, so styled text keeps its spans.
 */
package productitem;

/** A row of plain text. */
public class TextItem {
    public CharSequence text;
}
