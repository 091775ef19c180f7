/*
 * A mutable row model; height starts at 0 until set.
 */
package productitem;

/** A product-page row of a given height, in pixels. */
public class HeightItem {
    public int height;
}
