/*
 * Describes each supported currency by its code, display symbol, fraction digit count and decimal
 * and group separator characters, with TWD as the only constant. Lookup.fromName turns a code
 * string into a constant and falls back to TWD, so it never returns null.
 */
package com.garravio.sdk.wallet;

import kotlin.text.StringsKt;

public enum Currency {
    TWD("TWD", "NT$", 0, '.', ','),
    ;

    public static final Currency.Lookup companion = new Currency.Lookup();
    /**
     * Lookup.fromName compares against this field while ignoring case, so "twd" resolves to TWD.
     */
    public final String code;
    public final String symbol;
    /**
     * Number of digits after the decimal separator; TWD sets it to 0, so its amounts carry no
     * fractional part.
     */
    public final int fractionDigits;
    public final char decimalSeparator;
    public final char groupSeparator;

    private Currency(String code, String symbol, int fractionDigits, char decimalSeparator, char groupSeparator) {
        this.code = code;
        this.symbol = symbol;
        this.fractionDigits = fractionDigits;
        this.decimalSeparator = decimalSeparator;
        this.groupSeparator = groupSeparator;
    }

    public static final Currency[] all() {
        return new Currency[]{Currency.TWD};
    }

    public final String getCode() {
        return this.code;
    }

    public final int getFractionDigits() {
        return this.fractionDigits;
    }

    public final char getDecimalSeparator() {
        return this.decimalSeparator;
    }

    public final char getGroupSeparator() {
        return this.groupSeparator;
    }

    public final String getSymbol() {
        return this.symbol;
    }

    public static final class Lookup {
        // Case-insensitive match on the currency code; TWD when nothing matches.
        public final Currency fromName(String value) {
            Currency match = null;
            for (Currency candidate : Currency.values()) {
                if (StringsKt.equals(candidate.getCode(), value, true)) {
                    match = candidate;
                    break;
                }
            }

            // Reached whenever no code matched, for example "USD", which therefore resolves to TWD
            // rather than null.
            if (match == null) {
                match = Currency.TWD;
            }

            return match;
        }
    }
}
