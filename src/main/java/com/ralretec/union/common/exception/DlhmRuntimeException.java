/*
 * Unchecked exception that carries only a message, so no throws clause is needed.
 */
package com.ralretec.union.common.exception;

/**
 * Service exception.
 */
public class DlhmRuntimeException extends RuntimeException {

    public DlhmRuntimeException(String message) {
        super(message);
    }
}
