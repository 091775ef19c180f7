package com.torlanix.data.model.salepagev2info

/** A payment type that a sale page offers (sale-page info model). */
class PayProfileType(val payProfileTypeDef: String?, val extraInfo: ExtraInfo? = null)
