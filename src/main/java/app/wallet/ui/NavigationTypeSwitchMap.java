package app.wallet.ui;

import com.garravio.sdk.wallet.NavigationType;

// Maps NavigationType ordinals to switch case indexes.
public final class NavigationTypeSwitchMap {
    public static final int[] $SwitchMap$com$garravio$sdk$wallet$NavigationType;

    static {
        // The array is sized from values(), so every ordinal has a slot. A type not listed stays
        // 0, which matches no case.
        int[] mapping = new int[NavigationType.values().length];
        mapping[NavigationType.AddStack.ordinal()] = 1;
        mapping[NavigationType.PopStack.ordinal()] = 2;
        mapping[NavigationType.PopStackAndAdd.ordinal()] = 3;
        mapping[NavigationType.Replace.ordinal()] = 4;
        $SwitchMap$com$garravio$sdk$wallet$NavigationType = mapping;
    }
}
