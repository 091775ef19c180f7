/*
 * A mutable row model; height starts at 0, an empty spacer, until set.
 */
package productitem;

/** A blank spacer row of a given height, in pixels. */
public class SpacerItem {
    public int height;
}
