package o7;

import com.google.zxing.Result;

/** The scanner view's result handler: gets each code decoded from a preview frame. */
public interface ResultHandler {
    void handleResult(Result result);
}
