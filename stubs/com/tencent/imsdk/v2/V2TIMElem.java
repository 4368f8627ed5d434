// Stands in for the IM SDK (com.tencent.imsdk): a message element over the engine's element object.
package com.tencent.imsdk.v2;

public class V2TIMElem implements java.io.Serializable {
    private Object element;

    void setElement(Object element) {
        this.element = element;
    }

    public Object getElement() {
        return element;
    }
}
