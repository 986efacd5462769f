// Stand-in for the Tencent COS XML SDK's CosXmlRequest: the local file of an upload.
package com.tencent.cos.xml.model;

public class CosXmlRequest {

    private final String srcPath;

    public CosXmlRequest(String srcPath) {
        this.srcPath = srcPath;
    }

    public String getSrcPath() {
        return srcPath;
    }
}
