package app.media.loader;

import java.io.File;

// What a screen hears from an image compression: started, each compressed file by its index, or the error.
public interface CompressListener {
    void onStart();

    void onSuccess(int index, File file);

    void onError(int index, Throwable error);
}
