// Stand-in for RootShell's RootDeniedException (com.github.Stericson:RootShell, not served by the
// registry): thrown when root access is refused.
package com.stericson.RootShell.exceptions;

public class RootDeniedException extends Exception {

    public RootDeniedException(String message) {
        super(message);
    }
}
