/*
 * A mutable row model; showPullUp starts false until set.
 */
package productitem;

/** The row that asks to pull up for more. */
public class PullUpItem {
    public boolean showPullUp;
}
