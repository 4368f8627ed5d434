/*
 * Exposes a stream message element's markdown text, end-of-stream flag and raw bytes by casting
 * the inherited element to StreamElement, falling back to an empty string, false or null when no
 * element is set.
 */
package com.tencent.imsdk.v2;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.imsdk.message.StreamElement;

public class V2TIMStreamElem extends V2TIMElem {
    public String getMarkdown() {
        if (getElement() == null) {
            return "";
        }
        return ((StreamElement) getElement()).getMarkdown();
    }
    
    public boolean isStreamEnded() {
        if (getElement() == null) {
            return false;
        }
        return ((StreamElement) getElement()).isStreamEnded();
    }
    
    public byte[] getData() {
        if (getElement() == null) {
            return null;
        }
        return ((StreamElement) getElement()).getData();
    }
    
    @Override
    public String toString() {
        // Built from the getters above, so a missing element prints as empty markdown and false.
        return
               StringUnscrambler._se_v1("").intern() + getMarkdown() +
               StringUnscrambler._se_v1("").intern() + isStreamEnded();
    }
}
