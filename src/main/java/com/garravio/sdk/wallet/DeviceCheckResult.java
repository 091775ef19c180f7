/*
 * Enumerates four device-check outcomes, from Success to DeviceNotSupported; all() returns a newly
 * built array of them in declaration order.
 */
package com.garravio.sdk.wallet;

public enum DeviceCheckResult {
    Success, NeedUserSetting, TemporaryError, DeviceNotSupported;

    public static final DeviceCheckResult[] all() {
        return new DeviceCheckResult[]{DeviceCheckResult.Success, DeviceCheckResult.NeedUserSetting, DeviceCheckResult.TemporaryError, DeviceCheckResult.DeviceNotSupported};
    }
}
