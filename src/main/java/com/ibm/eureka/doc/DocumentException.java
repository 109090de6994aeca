/*
 * Checked throwable that Document raises when its items and counts disagree.
 */
package com.ibm.eureka.doc;

public class DocumentException extends Throwable {
    public DocumentException() {
        super();
    }
    public DocumentException(String message) {
        super(message);
    }
}
