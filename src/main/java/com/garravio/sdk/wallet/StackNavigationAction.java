/*
 * Four stack navigation actions without a Companion; allValues returns a new array of them.
 */
package com.garravio.sdk.wallet;

public enum StackNavigationAction {
    AddStack,
    PopStack,
    Replace,
    PopStackAndAdd;

    public static StackNavigationAction[] allValues() {
        return new StackNavigationAction[]{AddStack, PopStack, Replace, PopStackAndAdd};
    }
}
