// Stand-in for the Tencent COS XML SDK's CosXmlClientException: a local failure (missing file, no connection).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {

    public CosXmlClientException(String message) {
        super(message);
    }
}
