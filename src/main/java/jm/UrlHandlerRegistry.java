package jm;

import e3.UrlAction;

/** The host app's url handlers; the host installs it in z2.HostServiceHolder.service. */
public interface UrlHandlerRegistry {
    /** The action for url, or null when no handler claims it. */
    UrlAction findHandler(String url);
}
