// Stands in for the IM SDK (com.tencent.imsdk): the element behind a streamed (markdown) message.
package com.tencent.imsdk.message;

public class StreamElement {
    private final String markdown;
    private final boolean streamEnded;
    private final byte[] data;

    public StreamElement(String markdown, boolean streamEnded, byte[] data) {
        this.markdown = markdown;
        this.streamEnded = streamEnded;
        this.data = data;
    }

    public String getMarkdown() {
        return markdown;
    }

    public boolean isStreamEnded() {
        return streamEnded;
    }

    public byte[] getData() {
        return data;
    }
}
