package app.provider;

/** The scheduler settings of the transport's upload jobs (given to the job scheduler). */
public interface TaskProvider {
}
