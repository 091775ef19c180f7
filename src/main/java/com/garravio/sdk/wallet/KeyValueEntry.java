/*
 * A Moshi-mapped pair of JSON strings, type and value, whose fields start as null.
 */
package com.garravio.sdk.wallet;

import com.squareup.moshi.Json;

public final class KeyValueEntry {
   @Json(
      name = "type"
   )
   public final String type = null;
   @Json(
      name = "value"
   )
   public final String value = null;
}
