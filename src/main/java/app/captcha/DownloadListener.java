package app.captcha;

// What a file download tells its dialog: failed, failed with a message (or done, with the file's path), and progress.
public interface DownloadListener {
    void onError();

    void onErrorMessage(String message);

    void onProgress(long downloaded, long total);
}
