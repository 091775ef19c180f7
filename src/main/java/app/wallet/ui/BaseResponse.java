/*
 * Abstract base for responses; subclasses inherit one public, mutable message field.
 */
package app.wallet.ui;

public abstract class BaseResponse {
    public String message;
}
