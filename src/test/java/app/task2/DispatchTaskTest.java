package app.task2;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ActivityImmersionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The task an activity's immersive bars are set up by: it measures the bars and applies them. */
@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {

    @Test
    public void anActivitysTaskAppliesItsBars() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DispatchTask task = new DispatchTask(activity);

        task.run();

        assertTrue(((ActivityImmersionState) task.target).barsApplied);
    }
}
