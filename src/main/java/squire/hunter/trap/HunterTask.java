/*
 * Base for hunter tasks that run only when the configured method equals the trap type given at
 * construction. Subclasses reach the shared HunterTraps context and config through the getters.
 */
package squire.hunter.trap;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.hunter.SquireHunterConfig;

public abstract class HunterTask extends Task {
    private final SquireHunterConfig config;
    private final HunterTraps context;
    private TrapType target;

    public HunterTraps getContext() {
        return context;
    }

    public HunterTask(HunterTraps context, SquireHunterConfig config, TrapType target) {
        this.context = context;
        this.config = config;
        this.target = target;
    }

    public SquireHunterConfig getConfig() {
        return config;
    }

    protected abstract boolean executeTask();

    @Override
    public boolean run() {
        // A mismatch returns false without calling executeTask; otherwise its result is passed
        // back unchanged.
        return config.method() != target ? false : executeTask();
    }
}
