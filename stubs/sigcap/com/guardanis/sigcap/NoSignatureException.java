// Stand-in for com.guardanis:sigcap's NoSignatureException (sigcap is not served here):
// the error handed to SignatureEventListener.onSignatureInputError when nothing was drawn.
package com.guardanis.sigcap;

public class NoSignatureException extends Exception {

    public NoSignatureException(String message) {
        super(message);
    }
}
