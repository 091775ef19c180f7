/*
 * A mutable row model with public fields and no checks; detail is null until set.
 */
package productactivity;

import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel;

/** A promotion row: the promotion, and whether the row has a white background. */
public class ApplicableActivityItem {
    public ProductApplicableActivityDetailModel detail;
    public boolean useWhiteBackground;
}
