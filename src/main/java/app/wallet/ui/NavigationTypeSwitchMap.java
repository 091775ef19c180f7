/*
 * Static lookup from StackNavigationAction ordinals to case numbers 1 to 4, built once when the
 * class loads.
 */
package app.wallet.ui;

import com.garravio.sdk.wallet.StackNavigationAction;

// Maps NavigationType ordinals to switch case indexes.
public final class NavigationTypeSwitchMap {
    public static final int[] $SwitchMap$com$garravio$sdk$wallet$NavigationType;

    static {
        // Sized by values().length so every ordinal is a valid index; any constant not assigned
        // below keeps 0.
        int[] mapping = new int[StackNavigationAction.values().length];
        mapping[StackNavigationAction.AddStack.ordinal()] = 1;
        mapping[StackNavigationAction.PopStack.ordinal()] = 2;
        mapping[StackNavigationAction.PopStackAndAdd.ordinal()] = 3;
        mapping[StackNavigationAction.Replace.ordinal()] = 4;
        $SwitchMap$com$garravio$sdk$wallet$NavigationType = mapping;
    }
}
