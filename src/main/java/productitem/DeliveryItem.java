/*
 * A mutable row model; the list is held as given, not copied, and both fields start null.
 */
package productitem;

import com.torlanix.data.model.salepagev2info.PayProfileType;

import java.util.List;

/** The payment and delivery row: the payment types offered and the free-shipping text. */
public class DeliveryItem {
    public List<PayProfileType> payProfileTypes;
    public String freeShippingText;
}
