/*
 * A plain mutable model that callers fill field by field. type decides whether the gift fields
 * apply.
 */
package com.torlanix.product.firstscreen.model;

/** A promotion that applies to the product; a Gift promotion shows its gift. */
public class ProductApplicableActivityDetailModel {

    public enum Type { Gift, Discount }

    public String title;
    public String tagText;
    public String giftImageUrl;
    /**
     * giftStock stays 0 and type stays null until they are assigned.
     */
    public int giftStock;
    public Type type;
}
