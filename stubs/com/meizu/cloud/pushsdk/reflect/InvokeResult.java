// Stand-in for the Meizu push SDK's reflective call result: whether it succeeded and what it returned.
package com.meizu.cloud.pushsdk.reflect;

public class InvokeResult<T> {
    public boolean success;
    public T result;
}
