package app.arraypool;

import scheduling.WorkScheduler;

/**
 * One upload request (its URL, body and the key header's value), merged with the work scheduler that books the
 * upload of a context's events as a job ({@link MultiCallback#scheduleJob}).
 */
public abstract class RequestSpec implements WorkScheduler {
    public Object url;
    public Object body;
    public Object headerValue;
}
