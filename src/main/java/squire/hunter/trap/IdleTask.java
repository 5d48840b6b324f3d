/*
 * A task that does nothing and always returns false, labelled Idling for the task framework.
 */
package squire.hunter.trap;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

@TaskDesc(name = "Idling")
public class IdleTask extends Task {
    @Override
    public boolean run() {
        return false;
    }
}
