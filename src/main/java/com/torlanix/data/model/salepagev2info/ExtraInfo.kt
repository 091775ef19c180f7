package com.torlanix.data.model.salepagev2info

/** A payment type's extra info: the shop's own icon for it, if any. */
class ExtraInfo(val customIconUrl: String?)
